/*
 * Describes one competition in detail: a list of header images, integer mode and status codes, and
 * two nested records, Course and Competition. The outer toString embeds the nested objects' own
 * toString output, so printing a CompeteDetail shows all three levels. Course and Competition are
 * inner classes, so their instances are tied to an enclosing CompeteDetail.
 */
package com.brabenia.dianjing.model;

import java.util.List;

public class CompeteDetail {
    /**
     * No initializer, so it is null until assigned, and toString then prints headerList=null.
     */
    public List<String> headerList;

    public int tactics;//1:线下赛事   0：线上赛事
    public int status;//0:未开始  1:进行中  2：已结束

    public Course course;

    public Competition competition;


    @Override
    public String toString() {
        // Null nested objects or lists print as the text null instead of failing, because string
        // concatenation turns null into "null".
        return "CompeteDetail{" +
                "headerList=" + headerList +
                ", tactics=" + tactics +
                ", status=" + status +
                ", course=" + course +
                ", competition=" + competition +
                '}';
    }

    /**
     * Its toString lists fields in a different order from their declaration, and wraps String
     * values in single quotes while ints appear bare.
     */
    public class Competition {
        public String address;
        public String mobile;

        public int join_num;
        public int ispass;
        public String name;//赛事标题
        public String intro;//赛事简介
        public int isjoin;//0:报名参加   1:已参加
        public String bonus_rule;//赛事规则
        public String sponsor;//举办机构
        public String sponsor_name;//举办机构名称
        public String creator;
        public String scheme;
        public String flock;
        public String game_rule;
        public String publicity;


        @Override
        public String toString() {
            return "Competition{" +
                    "sponsor='" + sponsor + '\'' +
                    ", flock='" + flock + '\'' +
                    ", creator='" + creator + '\'' +
                    ", game_rule='" + game_rule + '\'' +
                    ", scheme='" + scheme + '\'' +
                    ", isjoin=" + isjoin +
                    ", mobile='" + mobile + '\'' +
                    ", bonus_rule='" + bonus_rule + '\'' +
                    ", ispass=" + ispass +
                    ", intro='" + intro + '\'' +
                    ", name='" + name + '\'' +
                    ", publicity='" + publicity + '\'' +
                    ", sponsor_name='" + sponsor_name + '\'' +
                    ", address='" + address + '\'' +
                    ", join_num=" + join_num +
                    '}';
        }
    }


    /**
     * courseTime is printed last by toString although it is declared first.
     */
    public class Course {
        public List<String> courseTime;
        public String competition_id;
        public int competeCourse;//0:普通赛事  1：课程赛

        @Override
        public String toString() {
            return "Course{" +
                    "competition_id='" + competition_id + '\'' +
                    ", competeCourse=" + competeCourse +
                    ", courseTime=" + courseTime +
                    '}';
        }
    }
}
