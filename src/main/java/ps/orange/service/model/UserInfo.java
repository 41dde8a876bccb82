/*
 * Holder for the subscriber's six details, all strings set only in the constructor and read
 * through getters; no value is checked or parsed.
 */
package ps.orange.service.model;

/**
 * The subscriber's stored details. getName and getUsername give the same value.
 */
public class UserInfo {

    private String name;
    private String mobileNo;
    private String campaignType;
    private String expirationDate;
    private String ipAddress;
    private String email;

    /**
     * Argument order must match the field order; all six are Strings, so a swapped pair compiles
     * but mislabels values.
     */
    public UserInfo(String name, String mobileNo, String campaignType, String expirationDate, String ipAddress, String email) {
        this.name = name;
        this.mobileNo = mobileNo;
        this.campaignType = campaignType;
        this.expirationDate = expirationDate;
        this.ipAddress = ipAddress;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return name;
    }

    public String getMobileNumber() {
        return mobileNo;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getEmail() {
        return email;
    }
}
