/*
 * Holds clipboard content that carries the clip marker, as text, HTML or both, with a bit-flag
 * type (1 text, 2 HTML) and an expiry flag. parseClip builds it from live ClipData, while fromJson
 * and toJson round-trip it through the keys pbText, pbHtml and pbType. valid is not serialized, so
 * an instance rebuilt by fromJson starts out invalid.
 */
package io.openinstall.sdk;

import android.content.ClipData;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipInfo {
    private String text;
    private String html;

    /**
     * 类型标记位：1 文本，2 html
     */
    private int type = 0;

    /**
     * 是否未过期
     */
    private boolean valid;

    public static ClipInfo fromJson(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) return null;
        JSONObject json;
        try {
            json = new JSONObject(jsonString);
        } catch (JSONException err) {
            return null;
        }
        ClipInfo clipInfo = new ClipInfo();
        if (json.has("pbText")) {
            clipInfo.setText(json.optString("pbText"));
        }
        if (json.has("pbHtml")) {
            clipInfo.setHtml(json.optString("pbHtml"));
        }
        if (json.has("pbType")) {
            clipInfo.setType(json.optInt("pbType"));
        }
        return clipInfo;
    }


    /**
     * 获得ClipInfo对象 - 剪贴板数据为null时返回null
     *
     * @param pbData 剪贴板内容
     */
    @Nullable
    public static ClipInfo parseClip(@Nullable ClipData pbData) {
        if (null == pbData) return null;
        ClipInfo pbInfo = new ClipInfo();
        String pbHtml = null;
        String pbText = null;
        // Only the first clip item is read, and HTML is read only on API 16 and later, so older
        // versions take only the text path.
        if (pbData.getItemCount() > 0) {
            ClipData.Item item = pbData.getItemAt(0);
            if (null != item) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    pbHtml = item.getHtmlText();
                }
                pbText = null != item.getText() ? item.getText().toString() : null;
            }
        }
        // 解析html
        if (null != pbHtml) {
            // HTML is stored and flagged only when it contains the clip marker, but validity is
            // computed whether or not it matched.
            if (pbHtml.contains(ClipMarkers.CLIP_MARKER)) {
                pbInfo.setHtml(pbHtml);
                pbInfo.addType(2);
            }
            pbInfo.setValid(isNotExpired(pbHtml));
        }
        // 解析文本，未匹配时解码后再匹配
        if (null != pbText) {
            String config = ClipMarkers.CLIP_MARKER;
            boolean rev;
            if (pbText.contains(config)) {
                pbInfo.setText(pbText);
                pbInfo.addType(1);
                rev = isNotExpired(pbText);
            } else {
                // Text without the marker is decoded with the secondary codec and matched again;
                // on a match the raw text, not the decoded form, is stored. Expiry is read from
                // the decoded string, and because decoding returns the input on failure,
                // undecodable text is checked as is.
                String decode = StringCodec.decodeWithSecondary(pbText);
                if (decode.contains(config)) {
                    pbInfo.setText(pbText);
                    pbInfo.addType(1);
                }
                rev = isNotExpired(decode);
            }
            // When both HTML and text are present, the text's result overwrites the validity set
            // from the HTML.
            pbInfo.setValid(rev);
        }

        return pbInfo;
    }


    private static boolean isNotExpired(String text) {
        boolean result = false;
        String config = ClipMarkers.EXPIRY_MARKER;
        if (text.contains(config)) {
            long exp = 0;
            try {
                // Expiry is the digits between the expiry marker and the next "-", read as epoch
                // milliseconds. For example, digits 5000 with a current time of 1000 give valid.
                // If "-" is missing or the digits don't parse, exp stays 0 and the clip counts as
                // expired.
                int startIndex = text.indexOf(config) + config.length();
                int endIndex = text.indexOf("-", startIndex);
                exp = Long.parseLong(text.substring(startIndex, endIndex));
            } catch (Exception ignore) {
            }
            result = System.currentTimeMillis() < exp;
        }
        return result;
    }

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHtml() {
        return html;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * 添加类型
     *
     * @param newType 类型标记位
     */
    public void addType(int newType) {
        // OR-ing keeps earlier bits, so adding 1 and then 2 gives 3, and hasType(1) and hasType(2)
        // both return true.
        type = type | newType;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public boolean hasType(int fetchType) {
        return (fetchType & type) != 0;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("pbText", text);
            json.put("pbHtml", html);
            json.put("pbType", type);
        } catch (JSONException ignore) {
        }
        return json.toString();
    }
}
