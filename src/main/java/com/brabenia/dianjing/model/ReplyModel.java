/*
 * Wraps one reply with the reply count; its inner reply class can turn itself into a
 * CommentModel.Reply for a comment's replyList.
 */
package com.brabenia.dianjing.model;

public class ReplyModel {
    public reply reply;
    public int reply_num;

    public class reply {
        public String topicreply_id;
        public String content;
        public String target_id;
        public String create_time;
        public String nickname;
        public String header;
        public String comment_id;
        public String user_id;

        /**
         * Copies content, time, nickname and header into the matching r_ and s_ fields; all ids
         * are dropped.
         */
        public CommentModel.Reply convert(){
            // A throwaway CommentModel is built only because Reply is an inner class that needs an
            // enclosing instance.
            CommentModel.Reply r = (new CommentModel()).new Reply();
            r.r_content = this.content;
            r.r_create_time = this.create_time;
            r.s_nickname = this.nickname;
            r.s_header = this.header;
            return r;
        }
    }
}
