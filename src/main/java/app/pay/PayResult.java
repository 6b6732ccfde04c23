/*
 * Splits a raw pay answer at its semicolons and keeps the text inside the braces of the
 * resultStatus and result parts. Any other part is ignored, and a null or empty answer leaves both
 * fields null.
 */
package app.pay;

import android.text.TextUtils;

/**
 * The answer of a pay call, in the form resultStatus={...};result={...};memo={...},
 * split into the parts the callers read.
 */
public class PayResult {

    public String resultStatus;
    public String result;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus is tested first because it also starts with "result". In the other
            // order a status part would take the result branch, and getValue would return null for
            // it.
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        if (!content.startsWith(prefix)) {
            return null;
        }
        return content.substring(prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
