package com.brabenia.dianjing.util;

/**
 * Format checks for what the user types.
 */
public class RegexTool {
    private static final RegexTool INSTANCE = new RegexTool();

    public static RegexTool instance() {
        return INSTANCE;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public boolean isMobile(String mobile) {
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /** 6 to 20 characters. */
    public boolean isPassword(String password) {
        return password != null && password.matches(".{6,20}");
    }
}
