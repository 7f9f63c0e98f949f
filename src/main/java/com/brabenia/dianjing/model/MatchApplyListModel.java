/*
 * Serializable entry tied to a competition and an applyfor_id, with applicant header, nickname,
 * mobile, status and tactics all kept as Strings.
 */
package com.brabenia.dianjing.model;

import java.io.Serializable;

public class MatchApplyListModel implements Serializable {

    public String tactics;
    public String competition_id;
    public String mobile;
    public String status;
    public String header;
    public String nickname;
    public String target_id;
    public String applyfor_id;
}
