/*
 * Connects a MyselfFragment to the views of its inflated layout, and later disconnects them. The
 * constructor resolves each required id under source, stores typed views on the fragment's fields,
 * and attaches a debounced listener to sixteen views. All sixteen forward to the fragment's single
 * onViewClicked(View). Five of them are click targets only and are never stored on the fragment,
 * so the binding's own view fields are their only record. unbind() drops the fragment reference,
 * nulls the fragment's view fields and then removes all sixteen listeners. It must come after
 * construction and may run only once per instance.
 */
package com.garnoren.huyingmall.Fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garnoren.huyingmall.R;

public class MyselfFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared at the start of unbind(). A null value means this binding
   * has already been cleared.
   */
  private MyselfFragment target;

  /**
   * The binding keeps its own reference to each clickable view so that unbind() can still remove
   * the listener after it has nulled the fragment's fields.
   */
  private View viewUserIcon;

  private View viewLoginNicknameTv;

  private View viewMyselfSettingIv;

  private View viewAllOrderTv;

  private View viewPaymentLl;

  private View viewDeliveryLl;

  private View viewReceivedLl;

  private View viewCommentLl;

  private View viewRefundLl;

  private View viewPsdCopyTv;

  private View viewUserLevelTv;

  /**
   * viewCollectCountLl, viewAttentionCountLl, viewFootprintCountLl, viewCouponCountLl and
   * viewMyselfMessageRl have no matching field on the fragment. Without these fields unbind()
   * could not reach those views to detach their listeners.
   */
  private View viewCollectCountLl;

  private View viewAttentionCountLl;

  private View viewFootprintCountLl;

  private View viewCouponCountLl;

  private View viewMyselfMessageRl;

  /**
   * Must run on the main thread after source's layout is inflated. Every lookup is required: a
   * missing id or a wrong view class throws IllegalStateException with the description text. For
   * example, a layout without R.id.user_icon reports "field 'user_icon' and method
   * 'onViewClicked'". If a lookup throws, the assignments and listeners made before it remain.
   */
  @UiThread
  public MyselfFragment_ViewBinding(final MyselfFragment target, View source) {
    this.target = target;

    View view;
    // This view is stored as a plain View with no cast, so any view class under this id is
    // accepted. Only a missing id throws.
    target.myself_message_view = Utils.findRequiredView(source, R.id.myself_message_view, "field 'myself_message_view'");
    // The untyped lookup is followed by castView, instead of one typed lookup, because the same
    // View object also receives the listener and goes into viewUserIcon.
    view = Utils.findRequiredView(source, R.id.user_icon, "field 'user_icon' and method 'onViewClicked'");
    target.user_icon = Utils.castView(view, R.id.user_icon, "field 'user_icon'", ImageView.class);
    viewUserIcon = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind() clears the listener. The debouncing base ignores further clicks until a runnable it
    // posts has run, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on unchanged, which is how the single handler can tell the
        // sixteen sources apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_nickname_tv, "field 'login_nickname_tv' and method 'onViewClicked'");
    target.login_nickname_tv = Utils.castView(view, R.id.login_nickname_tv, "field 'login_nickname_tv'", TextView.class);
    viewLoginNicknameTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are display-only (counts, lists and the refresh layout): one typed lookup each
    // and no listener.
    target.tyep_tv = Utils.findRequiredViewAsType(source, R.id.tyep_tv, "field 'tyep_tv'", TextView.class);
    target.collect_count_tv = Utils.findRequiredViewAsType(source, R.id.collect_count_tv, "field 'collect_count_tv'", TextView.class);
    target.attention_count_tv = Utils.findRequiredViewAsType(source, R.id.attention_count_tv, "field 'attention_count_tv'", TextView.class);
    target.footprint_count_tv = Utils.findRequiredViewAsType(source, R.id.footprint_count_tv, "field 'footprint_count_tv'", TextView.class);
    target.coupon_count_tv = Utils.findRequiredViewAsType(source, R.id.coupon_count_tv, "field 'coupon_count_tv'", TextView.class);
    target.payment_count_tv = Utils.findRequiredViewAsType(source, R.id.payment_count_tv, "field 'payment_count_tv'", TextView.class);
    target.delivery_count_tv = Utils.findRequiredViewAsType(source, R.id.delivery_count_tv, "field 'delivery_count_tv'", TextView.class);
    target.received_count_tv = Utils.findRequiredViewAsType(source, R.id.received_count_tv, "field 'received_count_tv'", TextView.class);
    target.comment_count_tv = Utils.findRequiredViewAsType(source, R.id.comment_count_tv, "field 'comment_count_tv'", TextView.class);
    target.refund_count_tv = Utils.findRequiredViewAsType(source, R.id.refund_count_tv, "field 'refund_count_tv'", TextView.class);
    target.my_setvice_rv = Utils.findRequiredViewAsType(source, R.id.my_setvice_rv, "field 'my_setvice_rv'", RecyclerView.class);
    target.like_rv = Utils.findRequiredViewAsType(source, R.id.like_rv, "field 'like_rv'", RecyclerView.class);
    // The field name and the id differ: the id is myself_refrash_layout. Renaming either one means
    // updating this line, or the lookup throws at construction.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.myself_refrash_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.myself_setting_iv, "field 'myselfSettingIv' and method 'onViewClicked'");
    target.myselfSettingIv = Utils.castView(view, R.id.myself_setting_iv, "field 'myselfSettingIv'", ImageView.class);
    viewMyselfSettingIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginCneterLl = Utils.findRequiredViewAsType(source, R.id.login_cneter_ll, "field 'loginCneterLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.all_order_tv, "field 'allOrderTv' and method 'onViewClicked'");
    target.allOrderTv = Utils.castView(view, R.id.all_order_tv, "field 'allOrderTv'", TextView.class);
    viewAllOrderTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each order status (payment, delivery, received, comment, refund) follows the same pattern.
    // The icon and the label are bound without a listener, and only the enclosing LinearLayout is
    // registered for clicks.
    target.paymentIv = Utils.findRequiredViewAsType(source, R.id.payment_iv, "field 'paymentIv'", ImageView.class);
    target.paymentTv = Utils.findRequiredViewAsType(source, R.id.payment_tv, "field 'paymentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_ll, "field 'paymentLl' and method 'onViewClicked'");
    target.paymentLl = Utils.castView(view, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
    viewPaymentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.deliveryIv = Utils.findRequiredViewAsType(source, R.id.delivery_iv, "field 'deliveryIv'", ImageView.class);
    target.deliveryTv = Utils.findRequiredViewAsType(source, R.id.delivery_tv, "field 'deliveryTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_ll, "field 'deliveryLl' and method 'onViewClicked'");
    target.deliveryLl = Utils.castView(view, R.id.delivery_ll, "field 'deliveryLl'", LinearLayout.class);
    viewDeliveryLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.receivedIv = Utils.findRequiredViewAsType(source, R.id.received_iv, "field 'receivedIv'", ImageView.class);
    target.receivedTv = Utils.findRequiredViewAsType(source, R.id.received_tv, "field 'receivedTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.received_ll, "field 'receivedLl' and method 'onViewClicked'");
    target.receivedLl = Utils.castView(view, R.id.received_ll, "field 'receivedLl'", LinearLayout.class);
    viewReceivedLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentIv = Utils.findRequiredViewAsType(source, R.id.comment_iv, "field 'commentIv'", ImageView.class);
    target.commentTv = Utils.findRequiredViewAsType(source, R.id.comment_tv, "field 'commentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.comment_ll, "field 'commentLl' and method 'onViewClicked'");
    target.commentLl = Utils.castView(view, R.id.comment_ll, "field 'commentLl'", LinearLayout.class);
    viewCommentLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refundIv = Utils.findRequiredViewAsType(source, R.id.refund_iv, "field 'refundIv'", ImageView.class);
    target.refundTv = Utils.findRequiredViewAsType(source, R.id.refund_tv, "field 'refundTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.refund_ll, "field 'refundLl' and method 'onViewClicked'");
    target.refundLl = Utils.castView(view, R.id.refund_ll, "field 'refundLl'", LinearLayout.class);
    viewRefundLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The clickable psd_copy_tv gets a listener. The psd_copy_ll, all_order_ll and is_merchant_iv
    // bound after it are plain typed lookups with no listener.
    view = Utils.findRequiredView(source, R.id.psd_copy_tv, "field 'psd_copy_tv' and method 'onViewClicked'");
    target.psd_copy_tv = Utils.castView(view, R.id.psd_copy_tv, "field 'psd_copy_tv'", TextView.class);
    viewPsdCopyTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.psd_copy_ll = Utils.findRequiredViewAsType(source, R.id.psd_copy_ll, "field 'psd_copy_ll'", LinearLayout.class);
    target.all_order_ll = Utils.findRequiredViewAsType(source, R.id.all_order_ll, "field 'all_order_ll'", LinearLayout.class);
    target.is_merchant_iv = Utils.findRequiredViewAsType(source, R.id.is_merchant_iv, "field 'is_merchant_iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_level_tv, "field 'user_level_tv' and method 'onViewClicked'");
    target.user_level_tv = Utils.castView(view, R.id.user_level_tv, "field 'user_level_tv'", TextView.class);
    viewUserLevelTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The description has no field part because this view is never stored on the fragment. A
    // missing id reports only "method 'onViewClicked'". The same holds for the next four
    // click-only views.
    view = Utils.findRequiredView(source, R.id.collect_count_ll, "method 'onViewClicked'");
    viewCollectCountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_count_ll, "method 'onViewClicked'");
    viewAttentionCountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.footprint_count_ll, "method 'onViewClicked'");
    viewFootprintCountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_count_ll, "method 'onViewClicked'");
    viewCouponCountLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myself_message_rl, "method 'onViewClicked'");
    viewMyselfMessageRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyselfFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated call stops at the null check even if something later
    // in this method fails.
    this.target = null;

    // Every fragment field assigned in the constructor is reset here, so the old view tree can be
    // collected while the fragment lives on. The five click-only views are not in this list
    // because they were never stored on the fragment.
    target.myself_message_view = null;
    target.user_icon = null;
    target.login_nickname_tv = null;
    target.tyep_tv = null;
    target.collect_count_tv = null;
    target.attention_count_tv = null;
    target.footprint_count_tv = null;
    target.coupon_count_tv = null;
    target.payment_count_tv = null;
    target.delivery_count_tv = null;
    target.received_count_tv = null;
    target.comment_count_tv = null;
    target.refund_count_tv = null;
    target.my_setvice_rv = null;
    target.like_rv = null;
    target.swipeRefreshLayout = null;
    target.myselfSettingIv = null;
    target.loginCneterLl = null;
    target.allOrderTv = null;
    target.paymentIv = null;
    target.paymentTv = null;
    target.paymentLl = null;
    target.deliveryIv = null;
    target.deliveryTv = null;
    target.deliveryLl = null;
    target.receivedIv = null;
    target.receivedTv = null;
    target.receivedLl = null;
    target.commentIv = null;
    target.commentTv = null;
    target.commentLl = null;
    target.refundIv = null;
    target.refundTv = null;
    target.refundLl = null;
    target.psd_copy_tv = null;
    target.psd_copy_ll = null;
    target.all_order_ll = null;
    target.is_merchant_iv = null;
    target.user_level_tv = null;

    // Detaching each listener removes the captured target reference held by the view. These
    // binding fields are used because the fragment's own fields were nulled just above.
    viewUserIcon.setOnClickListener(null);
    viewUserIcon = null;
    viewLoginNicknameTv.setOnClickListener(null);
    viewLoginNicknameTv = null;
    viewMyselfSettingIv.setOnClickListener(null);
    viewMyselfSettingIv = null;
    viewAllOrderTv.setOnClickListener(null);
    viewAllOrderTv = null;
    viewPaymentLl.setOnClickListener(null);
    viewPaymentLl = null;
    viewDeliveryLl.setOnClickListener(null);
    viewDeliveryLl = null;
    viewReceivedLl.setOnClickListener(null);
    viewReceivedLl = null;
    viewCommentLl.setOnClickListener(null);
    viewCommentLl = null;
    viewRefundLl.setOnClickListener(null);
    viewRefundLl = null;
    viewPsdCopyTv.setOnClickListener(null);
    viewPsdCopyTv = null;
    viewUserLevelTv.setOnClickListener(null);
    viewUserLevelTv = null;
    // The five click-only views can be reached only through these binding fields. Skipping them
    // would leave listeners, and with them the fragment, attached to those views.
    viewCollectCountLl.setOnClickListener(null);
    viewCollectCountLl = null;
    viewAttentionCountLl.setOnClickListener(null);
    viewAttentionCountLl = null;
    viewFootprintCountLl.setOnClickListener(null);
    viewFootprintCountLl = null;
    viewCouponCountLl.setOnClickListener(null);
    viewCouponCountLl = null;
    viewMyselfMessageRl.setOnClickListener(null);
    viewMyselfMessageRl = null;
  }
}
