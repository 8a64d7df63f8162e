package com.p2c.jumpengfree.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

    // ID와 비밀번호에 쓸 수 있는 문자: 영문자와 숫자 (요청에 그대로 붙는다)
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

    // 폼(id=...&pwd=...)을 POST 본문으로 보내고 서버 답의 스트림을 돌려준다. 비밀번호가 주소에 남지 않는다.
    public static InputStream post(URL url, String form) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(form.getBytes("utf-8"));
        out.close();
        return conn.getInputStream();
    }
}
