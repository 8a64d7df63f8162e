package com.p2c.jumpengfree.util;

public class Util {

    // ID와 비밀번호에 쓸 수 있는 문자: 영문자와 숫자 (URL에 그대로 붙는다)
    private static boolean isAllowed(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9');
    }

    public static boolean isNull(String str) {
        return str == null || str.equals("");
    }

    public static boolean isNotNull(String str) {
        return !isNull(str);
    }

    // 쓸 수 없는 문자가 있으면 true
    public static boolean chkStringYn(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!isAllowed(str.charAt(i))) return true;
        }
        return false;
    }

    // 쓸 수 없는 문자를 뺀 문자열
    public static String chkString(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            if (isAllowed(str.charAt(i))) sb.append(str.charAt(i));
        }
        return sb.toString();
    }
}
