/*
 * Adds spaces to bank card and phone number input as the user types, and checks finished values
 * with patterns and, for cards, the Luhn sum. Both formatters attach a SpaceWatcher, which strips
 * every space and puts spaces back before the given digit indexes.
 */
package com.example.administrator.merchants.timer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 银行卡号、手机号的输入分隔与格式校验
 */
public class DateUtils {

    /** 银行卡号每4位加一个空格 */
    public static void getAddCard(EditText editText) {
        // A 19-digit number becomes groups of 4, 4, 4, 4 and 3.
        editText.addTextChangedListener(new SpaceWatcher(editText, new int[]{4, 8, 12, 16}));
    }

    /** 手机号按 3 4 4 加空格 */
    public static void getaddphone(EditText editText) {
        editText.addTextChangedListener(new SpaceWatcher(editText, new int[]{3, 7}));
    }

    /** 手机号: 1开头的11位数字 */
    public static boolean gephonetzhenze(String phone) {
        // The second digit must be 3 to 9. Text formatted by getaddphone keeps its spaces, which
        // fail this pattern, so they must be removed first.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    /** 银行卡号: 16到19位数字, 且通过Luhn校验 */
    public static boolean getbankzhenze(String card) {
        if (!card.matches("^\\d{16,19}$")) {
            return false;
        }
        int sum = 0;
        // Luhn sum: n counts from the rightmost digit at 0, and each digit at an odd n is doubled,
        // minus 9 when past 9; for example, 7 becomes 14 and then 5.
        for (int i = card.length() - 1, n = 0; i >= 0; i--, n++) {
            int d = card.charAt(i) - '0';
            if (n % 2 == 1) {
                d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static class SpaceWatcher implements TextWatcher {
        private EditText editText;
        private int[] gaps;

        SpaceWatcher(EditText editText, int[] gaps) {
            this.editText = editText;
            this.gaps = gaps;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String digits = s.toString().replaceAll(" ", "");
            StringBuilder sb = new StringBuilder();
            for (int i = 0, g = 0; i < digits.length(); i++) {
                // With gaps {3, 7}, "13800001111" becomes "138 0000 1111".
                if (g < gaps.length && i == gaps[g]) {
                    sb.append(' ');
                    g++;
                }
                sb.append(digits.charAt(i));
            }
            // setText fires afterTextChanged again, but the second pass finds the text already
            // formatted and stops here.
            if (!sb.toString().equals(s.toString())) {
                editText.setText(sb.toString());
                // The cursor moves to the end, even when the user was editing in the middle.
                editText.setSelection(sb.length());
            }
        }
    }
}
