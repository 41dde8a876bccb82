package ps.orange.service.model;

/**
 * Data quota, usage and free-download amount, each as text with a number and an Arabic unit word
 * (كيلو, ميجا or جيجا), e.g. "12.5 جيجا".
 */
public class DownloadInfo {

    private String quota;
    private String usage;
    private String amount;

    public DownloadInfo(String quota, String usage, String amount) {
        this.quota = quota;
        this.usage = usage;
        this.amount = amount;
    }

    public String getQuota() {
        return quota;
    }

    public String getUsage() {
        return usage;
    }

    public String getAmount() {
        return amount;
    }
}
