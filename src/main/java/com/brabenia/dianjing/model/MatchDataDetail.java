/*
 * Groups per-match data as a list of EventDataList entries, each holding its own recordList and a
 * win value. Each RecordList entry describes one side with grade, name, logo, lineup and a record
 * id. toString on each level calls the next level's toString through the list, so printing the
 * outer object dumps the whole tree.
 */
package com.brabenia.dianjing.model;

import java.util.List;

public class MatchDataDetail {
    public List<EventDataList> eventDataList;


    @Override
    public String toString() {
        return "MatchDataDetail{" +
                "eventDataList=" + eventDataList +
                '}';
    }

    /**
     * One element of eventDataList despite its plural-looking name; win is kept as a String.
     */
    public class EventDataList {

        public String competsingledata_id;

        public List<RecordList> recordList;

        public String win;

        @Override
        public String toString() {
            return "EventDataList{" +
                    "competsingledata_id='" + competsingledata_id + '\'' +
                    ", recordList=" + recordList +
                    ", win=" + win +
                    '}';
        }
    }


    /**
     * Also one element of a list, recordList, not a list itself.
     */
    public class RecordList {
        public String grade;

        public String name;

        public String logo;

        public String lineup;


        public String recordkeep_id;

        @Override
        public String toString() {
            return "RecordList{" +
                    "grade='" + grade + '\'' +
                    ", name='" + name + '\'' +
                    ", logo='" + logo + '\'' +
                    ", lineup='" + lineup + '\'' +
                    ", recordkeep_id='" + recordkeep_id + '\'' +
                    '}';
        }
    }


}
