package com.branefen.libaccount.http.entity.shine;

/**
 * One comment of a post as the comment list shows it; the same fields as a post's comment.
 */
public class ShineAppCardComments extends FindShineDetailSayListEntityItem {
}
