// Stand-in for ACProgressLite (cc.cloudist.acplibrary): not the library's code, only the members this app calls.
package cc.cloudist.acplibrary;

public final class ACProgressConstant {

    private ACProgressConstant() {
    }

    /** Builder.direction values: which way the highlighted petal turns. */
    public static final int DIRECT_CLOCKWISE = 100;
    public static final int DIRECT_ANTI_CLOCKWISE = 101;
}
