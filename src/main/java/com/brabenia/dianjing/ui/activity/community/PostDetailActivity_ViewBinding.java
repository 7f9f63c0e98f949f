/*
 * Binds PostDetailActivity's post detail views. These are the author avatar, name and time, follow
 * toggle, title, content, nine-image grid, tag labels, comment list and its refresh layout,
 * comment input and send view, and the thumb, share and right-menu views. Only the avatar gets a
 * click listener, routed to onViewClicked; every other view is just assigned to a field. unbind
 * clears all nineteen fields and then detaches the avatar listener.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;
import com.brabenia.dianjing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PostDetailActivity_ViewBinding implements Unbinder {
  private PostDetailActivity target;

  /**
   * Kept so unbind can detach the avatar's click listener; the activity's ivHead field is nulled
   * separately.
   */
  private View ivHeadView;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    View view;
    // The avatar is found once as a View and then cast, so the same instance backs the ivHead
    // field and the listener; a missing id or a non-ImageView widget throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    ivHeadView = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so a fast double tap on the avatar reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rvComment'", RecyclerView.class);
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", CheckedTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.mImgRightMenu = Utils.findRequiredViewAsType(source, R.id.iv_rightMenu, "field 'mImgRightMenu'", ImageView.class);
    target.ivSend = Utils.findRequiredView(source, R.id.iv_send, "field 'ivSend'");
    // tvTitle maps to tv_detail_title, not tv_title. mPhotosSnpl maps to layout_nine_grid, which
    // holds the non-sortable BGANinePhotoLayout, unlike the sortable grid CreatePostActivity
    // binds.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_detail_title, "field 'tvTitle'", TextView.class);
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.layout_nine_grid, "field 'mPhotosSnpl'", BGANinePhotoLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvThumb = Utils.findRequiredViewAsType(source, R.id.tv_thumb, "field 'tvThumb'", CheckedTextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    // The refresh layout is looked up like any other view; the layout must declare a
    // SmartRefreshLayout at srl_record_layout or the cast check throws.
    target.mSrlRecordLayout = Utils.findRequiredViewAsType(source, R.id.srl_record_layout, "field 'mSrlRecordLayout'", SmartRefreshLayout.class);
    target.tvTagDesire = Utils.findRequiredViewAsType(source, R.id.tv_tag_desire, "field 'tvTagDesire'", TextView.class);
    target.tvTagGame = Utils.findRequiredViewAsType(source, R.id.tv_tag_game, "field 'tvTagGame'", TextView.class);
    target.tvClicked = Utils.findRequiredViewAsType(source, R.id.tv_clicked, "field 'tvClicked'", TextView.class);
    target.mCommentTitle = Utils.findRequiredViewAsType(source, R.id.tv_comment_title, "field 'mCommentTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns a repeated unbind into an IllegalStateException.
    this.target = null;

    target.ivHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.rvComment = null;
    target.tvFollow = null;
    target.tvContent = null;
    target.etComment = null;
    target.mImgRightMenu = null;
    target.ivSend = null;
    target.tvTitle = null;
    target.mPhotosSnpl = null;
    target.tvComment = null;
    target.tvThumb = null;
    target.tvShare = null;
    target.mSrlRecordLayout = null;
    target.tvTagDesire = null;
    target.tvTagGame = null;
    target.tvClicked = null;
    target.mCommentTitle = null;

    // Detaching after the fields are cleared drops the listener that captured target, so the
    // avatar view no longer keeps the activity reachable.
    ivHeadView.setOnClickListener(null);
    ivHeadView = null;
  }
}
