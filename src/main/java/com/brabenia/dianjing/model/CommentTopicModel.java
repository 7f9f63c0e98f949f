/*
 * Holds a comment count as a String plus one nested comment record.
 */
package com.brabenia.dianjing.model;

public class CommentTopicModel {
    public String comment_num;
    public comment comment;

    /**
     * Inner, non-static class named in lower case like the field, so creating one directly needs a
     * CommentTopicModel instance.
     */
    public class comment {
        public int reply_num;
        public int thumb_num;
        public String create_time;
        public String topic_id;
        public String topiccomment_id;
        public String clientuser_id;
        public String user_id;
        public String content;
        public String nickname;
        public String header;
    }
}
