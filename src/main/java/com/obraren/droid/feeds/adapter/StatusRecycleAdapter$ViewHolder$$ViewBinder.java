/*
 * Binds the eleven view fields of StatusRecycleAdapter.ViewHolder to views found by resource id in
 * a source object, and clears them again on unbind. ButterKnife uses this binder when the
 * ViewHolder constructor calls ButterKnife.bind(this, itemView). So bind runs once per holder,
 * before any of its fields are read, and unbind releases the same set of references.
 */
package com.obraren.droid.feeds.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.droid.R;

public class StatusRecycleAdapter$ViewHolder$$ViewBinder<T extends StatusRecycleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is set in two steps. findRequiredView fails with the quoted field description if
   * the id is absent from the source. castView then converts the found View to the field's
   * declared type. A row layout that lacks any of these ids, or uses a different widget class for
   * one, therefore fails when the holder is created, not later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.status_item_user_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.status_item_user_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.status_item_user_avatar, "field 'imgUserAvatar'");
    target.imgUserAvatar = finder.castView(view, R.id.status_item_user_avatar, "field 'imgUserAvatar'");
    view = finder.findRequiredView(source, R.id.status_item_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.status_item_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.status_item_timestamp, "field 'tvCreatedAt'");
    target.tvCreatedAt = finder.castView(view, R.id.status_item_timestamp, "field 'tvCreatedAt'");
    view = finder.findRequiredView(source, R.id.status_item_forward, "field 'tvForward'");
    target.tvForward = finder.castView(view, R.id.status_item_forward, "field 'tvForward'");
    view = finder.findRequiredView(source, R.id.status_item_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.status_item_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.status_item_vote, "field 'tvVote'");
    target.tvVote = finder.castView(view, R.id.status_item_vote, "field 'tvVote'");
    // The forwarded-status container and its child views are required like the rest. The layout
    // must contain them even though setData hides the container for statuses without a parent.
    view = finder.findRequiredView(source, R.id.forward_item, "field 'forwardStatus'");
    target.forwardStatus = finder.castView(view, R.id.forward_item, "field 'forwardStatus'");
    view = finder.findRequiredView(source, R.id.forward_item_user_nickname, "field 'fiNickname'");
    target.fiNickname = finder.castView(view, R.id.forward_item_user_nickname, "field 'fiNickname'");
    view = finder.findRequiredView(source, R.id.forward_item_message, "field 'fiMessage'");
    target.fiMessage = finder.castView(view, R.id.forward_item_message, "field 'fiMessage'");
    view = finder.findRequiredView(source, R.id.forward_item_comment_count, "field 'fiCommentsCount'");
    target.fiCommentsCount = finder.castView(view, R.id.forward_item_comment_count, "field 'fiCommentsCount'");
  }

  /**
   * Nulls exactly the fields assigned in bind, so the holder no longer references the views. Any
   * field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.tvNickname = null;
    target.imgUserAvatar = null;
    target.tvMessage = null;
    target.tvCreatedAt = null;
    target.tvForward = null;
    target.tvComment = null;
    target.tvVote = null;
    target.forwardStatus = null;
    target.fiNickname = null;
    target.fiMessage = null;
    target.fiCommentsCount = null;
  }
}
