/*
 * Serializable post record annotated for Gson, with package-private fields reached from outside
 * the package only through getters and setters. The counters are mixed: thumb, comment and click
 * counts are Strings while isThumb, isAttention and share_num are ints. toString prints every
 * field, with user_id and isOneSelf last.
 */
package com.brabenia.dianjing.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PostModel implements Serializable {

    String topic_id;
    String create_time;
    String user_id;
    String nickname;
    /**
     * No initializer, so getPhoto returns null, not an empty list, when the data has no such key.
     */
    List<String> photo;//图片路径列表
    String game_tag;
    String genre_tag;

    /**
     * When reading, Gson fills title from either a title or a t_title key, and if both appear the
     * one processed last wins; writing always uses title.
     */
    @SerializedName(value = "title", alternate = "t_title")
    String title;
    String content;
    String thumb_num;
    String comment_num;
    String click_num;
    String header;
    /**
     * Primitive ints default to 0 when never set, unlike the String counters above, which stay
     * null.
     */
    int isThumb;
    int isAttention;
    int share_num;

    /**
     * Public so callers can compare getIsOneSelf() with it; use equals, not ==, because a value
     * set through setIsOneSelf or read from data need not be the same object.
     */
    public static final String OWN_POSTS = "1"; //个人帖子
    /**
     * The class has an implicit no-argument constructor, which Gson runs, so this stays OWN_POSTS
     * when the data lacks the key and is overwritten when it has one.
     */
    String isOneSelf = OWN_POSTS;


    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the stored list itself, so changes made by the caller also change this post.
     */
    public List<String> getPhoto() {
        return photo;
    }

    /**
     * Stores the given reference without copying; later changes to the caller's list show up here.
     */
    public void setPhoto(List<String> photo) {
        this.photo = photo;
    }

    public String getGame_tag() {
        return game_tag;
    }

    public void setGame_tag(String game_tag) {
        this.game_tag = game_tag;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the raw String, so parse it before any arithmetic and expect null if it was never
     * set.
     */
    public String getThumb_num() {
        return thumb_num;
    }

    public void setThumb_num(String thumb_num) {
        this.thumb_num = thumb_num;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }


    public String getGenre_tag() {
        return genre_tag;
    }

    public void setGenre_tag(String genre_tag) {
        this.genre_tag = genre_tag;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public int getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(int isAttention) {
        this.isAttention = isAttention;
    }

    public int getShare_num() {
        return share_num;
    }

    public void setShare_num(int share_num) {
        this.share_num = share_num;
    }

    public String getIsOneSelf() {
        return isOneSelf;
    }

    public void setIsOneSelf(String isOneSelf) {
        this.isOneSelf = isOneSelf;
    }

    @Override
    public String toString() {
        // Null Strings print as null; String values are quoted while ints and the photo list are
        // not.
        return "PostModel{" +
                "topic_id='" + topic_id + '\'' +
                ", create_time='" + create_time + '\'' +
                ", nickname='" + nickname + '\'' +
                ", photo=" + photo +
                ", game_tag='" + game_tag + '\'' +
                ", genre_tag='" + genre_tag + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                ", thumb_num='" + thumb_num + '\'' +
                ", comment_num='" + comment_num + '\'' +
                ", click_num='" + click_num + '\'' +
                ", header='" + header + '\'' +
                ", isThumb=" + isThumb +
                ", isAttention=" + isAttention +
                ", share_num=" + share_num +
                ", user_id='" + user_id + '\'' +
                ", isOneSelf='" + isOneSelf + '\'' +
                '}';
    }
}
