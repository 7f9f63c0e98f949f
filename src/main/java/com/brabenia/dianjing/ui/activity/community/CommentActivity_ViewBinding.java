/*
 * Assigns CommentActivity's fields from views found by id: the header views (avatar, name, time,
 * reply text), the reply list, the tvComment text, the send control, the reply input and the
 * favorite toggle. unbind clears all of them. No listeners are attached here.
 */
package com.brabenia.dianjing.ui.activity.community;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brabenia.dianjing.R;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
    // The field rvReply reads the view with id rv_comment, and etReply reads et_comment. Field
    // names and ids differ here, so renaming one side must keep the other in step.
    target.rvReply = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvReply'", RecyclerView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    // ivSend is taken as a plain View with no type check, so any widget at iv_send satisfies it;
    // only a missing id throws.
    target.ivSend = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    target.etReply = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etReply'", EditText.class);
    target.tvFavorite = Utils.findRequiredViewAsType(source, R.id.tv_favorite, "field 'tvFavorite'", CheckedTextView.class);
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvReply = null;
    target.rvReply = null;
    target.tvComment = null;
    target.ivSend = null;
    target.etReply = null;
    target.tvFavorite = null;
  }
}
