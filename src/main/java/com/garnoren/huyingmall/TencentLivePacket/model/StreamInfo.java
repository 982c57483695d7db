/*
 * Plain holder for a stream's id, URL and name, all set once through the constructor.
 */
package com.garnoren.huyingmall.TencentLivePacket.model;

public class StreamInfo {
    public String streamId;
    public String streamUrl;
    public String streamName;

    public StreamInfo(String id, String url, String name) {
        this.streamId = id;
        this.streamUrl = url;
        this.streamName = name;
    }

}
