package com.brabenia.dianjing.enums;

/**
 * 枚举  搜索框的类型
 */
public enum SearchFragment {

    /**
     * 输入关键字进行的帖子联想词查询
     */
    SUGGEST,

    /**
     * 最近搜索的词进行展示
     */
    WORD,

    /**
     * 查询出来的帖子结果
     */
    RESULT
}
