/*
 * Serializable record for one comment with its counters, author fields and a list of nested
 * replies.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;
import java.util.List;

public class CommentModel implements Serializable {
    public String topiccomment_id;
    public String content;
    public String create_time;
    public int thumb_num;
    public int reply_num;
    public int isThumb;
    public String nickname;
    public String header;
    public String clientuser_id;

    /**
     * Has no initializer, so it stays null until assigned.
     */
    public List<Reply> replyList;

    /**
     * Reply is an inner, non-static class, so each instance needs an enclosing CommentModel, as
     * ReplyModel.reply.convert shows.
     */
    public class Reply implements Serializable {
        public String s_nickname;
        public String s_header;
        public String r_content;
        public String r_create_time;
    }


}
