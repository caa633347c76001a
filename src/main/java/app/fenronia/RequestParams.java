/*
 * Holds the field names and endpoint addresses used to build and read network requests. Each
 * endpoint is formed once, at class load, by appending a fixed path to one of two private base
 * addresses. The first block of key names and the two account-init URLs are non-final, so any code
 * can reassign them at runtime. The remaining fields are final literals that the compiler copies
 * into callers.
 */
package app.fenronia;

public class RequestParams {
    /**
     * Private, so callers reach these hosts only through the full URLs built below.
     */
    private static final String primaryBaseUrl = "https://sy.cl2m.cn";
    private static final String secondaryBaseUrl = "https://sysdk.cl2009.com";

    /**
     * Non-final like the keys after it, so any code can reassign them and later readers get the
     * new name.
     */
    public static String resultKey = "result";
    public static String msgKey = "msg";

    public static String resultCodeKey = "resultCode";
    public static String messageKey = "message";
    public static String innerCodeKey = "innerCode";
    public static String accessCodeKey = "accessCode";
    public static String innerDescKey = "innerDesc";
    public static String tokenKey = "token";
    public static String descKey = "desc";
    public static String dataKey = "data";
    public static String traceIdKey = "traceId";

    public static String gwAuthKey = "gwAuth";
    public static String apKey = "ap";
    /**
     * Each of these three values ends in a comma, so text appended to one stays separated from its
     * leading letter.
     */
    public static String tParamPrefix = "t,";
    public static String uParamPrefix = "u,";
    public static String mParamPrefix = "m,";
    public static String aParam = "A";

    public static String authKey = "au";
    public static String tkKey = "tk";
    public static String ddKey = "dd";
    public static String vsKey = "vs";
    public static String udKey = "ud";
    public static String tpKey = "tp";
    public static String nltKey = "nlt";

    public static final String i1Key = "i1";
    public static final String i2Key = "i2";
    public static final String i3Key = "i3";
    public static final String i5Key = "i5";
    public static final String i6Key = "i6";
    public static final String i8Key = "i8";
    public static final String i9Key = "i9";

    public static final String appIdKey = "appId";
    public static final String clientKey = "client";
    public static final String versionKey = "version";
    public static final String packageNameKey = "packageName";
    public static final String packageSignKey = "packageSign";
    public static final String deviceKey = "device";

    public static final String randomsKey = "randoms";
    public static final String a7Key = "a7";
    public static final String abKey = "ab";
    public static final String acKey = "ac";

    public static final String i7Key = "i7";
    public static final String a5Key = "a5";
    public static final String r1Key = "r1";
    /**
     * The only int field in this class; every other field is a string.
     */
    public static final int zeroCode = 0;

    public static final String r5Key = "r5";
    public static final String r8Key = "r8";
    public static final String r3Key = "r3";
    public static final String r9Key = "r9";
    public static final String r4Key = "r4";
    /**
     * Holds the same "r5" as r5Key. Both names address one entry in any keyed structure, so a
     * value written through one replaces a value written through the other.
     */
    public static final String r5AltKey = "r5";
    public static final String r6Key = "r6";
    public static final String r7Key = "r7";

    public static final String raKey = "ra";
    public static final String scKey = "sc";
    public static final String s1Key = "s1";
    public static final String s2Key = "s2";
    public static final String rzKey = "rz";
    public static final String a8Key = "a8";
    public static final String rdKey = "rd";
    public static final String rhKey = "rh";
    public static final String riKey = "ri";
    public static final String rjKey = "rj";
    public static final String roKey = "ro";
    public static final String rnKey = "rn";
    public static final String rkKey = "rk";
    public static final String ryKey = "ry";
    public static final String rwKey = "rw";
    public static final String rtKey = "rt";
    public static final String ruKey = "ru";
    public static final String rbKey = "rb";
    public static final String rpKey = "rp";
    public static final String rqKey = "rq";
    public static final String rsKey = "rs";
    public static final String rmKey = "rm";
    public static final String rxKey = "rx";
    public static final String rcKey = "rc";

    // ---- URLs ----
    public static String accountInitUrl = primaryBaseUrl + "/flash/thin/accountInit/v3";
    public static String accountInitV4Url = primaryBaseUrl + "/flash/accountInit/v4";
    /**
     * Final and built only from compile-time constants, so the whole concatenation is itself a
     * constant and the compiler copies it into readers.
     */
    public static final String logUploadUrl = secondaryBaseUrl + "/log/fdr/v3";
    public static final String accountInitPath = "/flash/thin/accountInit/v3";
    public static final String accountInitV4Path = "/flash/accountInit/v4";
}
