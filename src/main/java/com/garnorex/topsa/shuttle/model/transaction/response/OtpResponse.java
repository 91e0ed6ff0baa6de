/*
 * Reply carrying a user's profile and settings: contact details, home and office addresses with
 * coordinates, session id and public key, avatar link, branch, employee and auto ids, category,
 * company id, and a set of upper-case configuration keys. Gson maps each JSON key to its field,
 * and any key the server omits leaves that field null. Every value, coordinates and ids included,
 * is kept as a String, so callers convert before use. The no-argument constructor marks parsed
 * replies as SUCCESS.
 */
package com.garnorex.topsa.shuttle.model.transaction.response;

import com.google.gson.annotations.SerializedName;

public class OtpResponse extends BaseResponse {

    @SerializedName("Message")
    private String mMessage;

    @SerializedName("status")
    private String mStatus;

    @SerializedName("name")
    private String mName;

    @SerializedName("gender")
    private String mGender;

    @SerializedName("homeaddress")
    private String mHome;

    @SerializedName("officeaddress")
    private String mOffice;

    /**
     * Coordinates arrive as text, so "12.97" stays the String "12.97" and must be parsed, for
     * example with Double.parseDouble, which throws on a null or malformed value.
     */
    @SerializedName("homelat")
    private String mHomeLat;

    @SerializedName("homelong")
    private String mHomeLong;

    @SerializedName("officelat")
    private String mOfficeLat;

    @SerializedName("officelong")
    private String mOfficeLong;

    /**
     * Session id and public key are handed out exactly as received; nothing here checks or
     * transforms them.
     */
    @SerializedName("sessionid")
    private String mSessionId;

    @SerializedName("publickey")
    private String mPublicKey;

    @SerializedName("profileimage")
    private String mAvatarUrl;
    @SerializedName("branch_id")
    private String mBranchId;
    @SerializedName("employee_id")
    private String mEmpId;
    /**
     * Key "auto_id" maps to mUniqueId and is read through getmUniqueId, apart from the employee id
     * under "employee_id".
     */
    @SerializedName("auto_id")
    private String mUniqueId;


    @SerializedName("mobile")
    private String mMobile;

    @SerializedName("email")
    private String mEmail;

    @SerializedName("emergency_contact_no")
    private String mEmobile;

    @SerializedName("category")
    private String mCategory;

    /**
     * These upper-case keys are matched exactly as written, so the server must send them in that
     * case or the fields stay null.
     */
    @SerializedName("PAYTM_MID")
    private String mMid;
    @SerializedName("PAYTM_WEBSITE")
    private String mPaytmSite;
    @SerializedName("PAYTM_INDUSTRY_TYPE_ID")
    private String mIndustryType;
    @SerializedName("PAYTM_CHANNEL_ID_APP")
    private String mChannelId;
    @SerializedName("PAYTM_CLIENT_ID")
    private String mClientId;
    @SerializedName("PAYTM_CLIENT_SECRET")
    private String mClientSecret;

    @SerializedName("GOOGLE_MAP_API_KEY")
    private String mMapKey;

    /**
     * The same "company_id" key is also mapped by ProfileUpdateResponse.
     */
    @SerializedName("company_id")
    private String mCompanyId;

    public OtpResponse() {
        super(TransactionResult.SUCCESS);
    }

    /**
     * Stores the given result; all profile fields start null.
     */
    public OtpResponse(TransactionResult mFetcherResult) {
        super(mFetcherResult);
    }

    public String getmMessage() {
        return mMessage;
    }

    public String getmStatus() {
        return mStatus;
    }

    public String getmName() {
        return mName;
    }

    public String getmGender() {
        return mGender;
    }

    public String getmHome() {
        return mHome;
    }

    public String getmOffice() {
        return mOffice;
    }

    public String getmHomeLat() {
        return mHomeLat;
    }

    public String getmHomeLong() {
        return mHomeLong;
    }

    public String getmOfficeLat() {
        return mOfficeLat;
    }

    public String getmOfficeLong() {
        return mOfficeLong;
    }

    public String getmSessionId() {
        return mSessionId;
    }

    public String getmPublicKey() {
        return mPublicKey;
    }

    public String getmAvatarUrl() {
        return mAvatarUrl;
    }

    public String getmMobile() {
        return mMobile;
    }

    public String getmEmail() {
        return mEmail;
    }

    public String getmEmobile() {
        return mEmobile;
    }

    public String getmCategory() {
        return mCategory;
    }

    public String getmMid() {
        return mMid;
    }

    public String getmPaytmSite() {
        return mPaytmSite;
    }

    public String getmEmpId() {
        return mEmpId;
    }

    public String getmBranchId() {
        return mBranchId;
    }

    public String getmIndustryType() {
        return mIndustryType;
    }

    public String getmChannelId() {
        return mChannelId;
    }

    public String getmClientId() {
        return mClientId;
    }

    public String getmClientSecret() {
        return mClientSecret;
    }

    public String getmMapKey() {
        return mMapKey;
    }

    public String getmCompanyId() {
        return mCompanyId;
    }

    public String getmUniqueId() {
        return mUniqueId;
    }
}
