/*
 * Shared settings and process-wide session state for a carrier-based one-tap authentication flow
 * built on the shanyan SDK listener types. Final fields are fixed strings and numbers. The
 * non-final static fields, atomic counters and listener slots are mutable state that any class can
 * read and write, and nothing here orders those accesses. Defaults select the first carrier: the
 * current operator code, protocol name and protocol URL all start from that carrier's constants.
 * Field initialisers run top to bottom at class load, so a field that copies another field's value
 * takes it once, at that moment.
 */
package app.fenronia;

import com.chuanglan.shanyan_sdk.listener.AuthPageActionListener;
import com.chuanglan.shanyan_sdk.listener.LoginActivityStatusListener;
import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FenroNiaConstants {
    // Carrier service names (Chinese)
    public static final String cmccServiceName = "中国移动提供认证服务";
    public static final String unicomServiceName = "中国联通提供认证服务";
    public static final String telecomServiceName = "天翼账号提供认证服务";

    // Carrier codes
    public static final String cmccCode = "CMCC";
    public static final String unicomCode = "CUCC";
    public static final String telecomCode = "CTCC";

    // Protocol agreement keys
    public static final String protocolNameKey = "protocolName";
    public static final String protocolUrlKey = "protocolUrl";

    // Carrier protocol names and URLs
    public static final String cmccClauseName = "中国移动认证服务条款";
    public static final String cmccAgreementUrl = "https://wap.cmpassport.com/resources/html/contract.html";
    public static final String unicomAgreementName = "中国联通认证服务协议";
    public static final String telecomAgreementName = "天翼账号服务与隐私协议";
    public static final String telecomAgreementUrl = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";
    public static final String wosmsAgreementUrl = "https://auth.wosms.cn/html/oauth/protocol2.html";

    // Network operator identifiers
    public static String currentOperator = cmccCode;
    public static final String telecomOperator = "telecom";
    public static final String unknownOperator = "Unknown_Operator";

    // Current session agreement info
    public static String mobileProtocolName = cmccClauseName;
    public static String mobileProtocolUrl = cmccAgreementUrl;

    public static int operatorType = 1;

    // Masked phone number
    public static String maskedPhone = "133****0000";

    // Carrier name and state
    public static String operatorName = unknownOperator;
    public static int operatorState = 0;

    public static int operatorRetryCount = 2;
    /**
     * Each counter copies operatorState while the class loads, so all four start at 0. Later
     * changes to operatorState never reach them.
     */
    public static AtomicInteger operatorSwitchCount = new AtomicInteger(operatorState);
    public static AtomicInteger operatorAttemptCount = new AtomicInteger(operatorState);
    public static AtomicInteger operatorFailCount = new AtomicInteger(operatorState);
    public static AtomicInteger operatorSuccessCount = new AtomicInteger(operatorState);

    // Login activity status callback
    public static LoginActivityStatusListener statusListener = null;

    // Privacy listeners
    public static PricacyOnClickListener privacyClickListener = null;
    public static OnClickPrivacyListener privacyListener = null;

    // Auth page listener
    public static AuthPageActionListener authPageListener = null;

    /**
     * Same value as retryCountFourAlt, retryCountFourAlt2 and typeFourB. They are separate
     * constants, so editing one leaves the others at 4.
     */
    public static final int retryCountFour = 4;
    public static final int phoneNumberLength = 11;

    public static final int loginTypeOne = 1;
    public static final int loginTypeFour = 4;

    // Misc
    public static final String sdkVersion = "2.3.6.4";

    public static final String emptyUuid = "00000000-0000-0000-0000-000000000000";
    /**
     * statusOne, statusOneB and statusOneAlt each hold "1" on their own; phoneNumberLength and
     * phoneNumberLengthAlt likewise each hold 11.
     */
    public static final String statusOne = "1";
    public static final String numberKey = "number";
    public static final String rsaPublicKey = "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==";
    public static final String behaviorCacheName = "cl_jm_behavior";
    public static final String fileCacheName = "cl_jm_file";
    public static final String deviceCacheName = "cl_jm_device";
    public static final String databaseCacheName = "cl_jm_database";
    public static final String statusZero = "0";
    public static final String statusTwo = "2";
    public static final int typeTwo = 2;
    public static final String statusThree = "3";
    public static final int typeThree = 3;
    public static final String statusFive = "5";
    public static final int typeFourB = 4;
    public static final String statusSix = "6";

    public static final String statusSeven = "7";

    public static final String operatorCodeBB = "BB";
    public static final String statusOneB = "1";
    public static final int oneFlag = 1;
    public static final int requestCode = 0x093C;
    public static int zeroFlagB = 0;
    public static final int retryCountFourAlt = 4;
    public static int defaultZeroValue = 0;
    public static boolean enabledFlagA = true;
    public static boolean enabledFlagB = true;
    public static boolean enabledFlagC = true;
    public static boolean enabledFlagD = true;
    public static boolean enabledFlagE = true;
    /**
     * One list instance is created at class load and shared by every reader and writer. ArrayList
     * adds no locking of its own.
     */
    public static ArrayList<String> protocolList = new ArrayList<>();
    public static boolean enabledFlagF = true;
    public static boolean disabledFlag = false;

    /**
     * Starts true. As an AtomicBoolean it offers compareAndSet, so a single caller can win a
     * true-to-false change even when several threads try at once.
     */
    public static AtomicBoolean sessionActive = new AtomicBoolean(true);
    public static boolean disabledFlagB = false;
    public static final String statusOneAlt = "1";
    public static int typeOneAlt = 1;
    public static final int typeTwoAlt = 2;
    public static final int typeThreeAlt = 3;
    public static final int phoneNumberLengthAlt = 11;
    public static int zeroFlagA = 0;
    public static final int retryCountFourAlt2 = 4;
    /**
     * Not final, unlike the status strings, so at runtime it can hold a value other than the "2"
     * that statusTwo always holds.
     */
    public static String clientType = "2";
    public static final String agreementCheckHint = "请勾选协议";
    public static final String databaseName = "database";
    /**
     * Starts at -1, while every other numeric state field here starts at 0 or above.
     */
    public static int lastErrorCode = -1;
    /**
     * Also seeded from operatorState at load, so it starts at 0. It is independent of
     * operatorRetryCount, which starts at 2.
     */
    public static AtomicInteger operatorRetryCountAtomic = new AtomicInteger(operatorState);
}
