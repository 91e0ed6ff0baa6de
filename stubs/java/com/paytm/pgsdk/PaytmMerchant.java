// Stand-in for the Paytm PG SDK (not served by any registry): the merchant's checksum URLs. The
// stand-in gateway checks no checksums, so they are only kept.
package com.paytm.pgsdk;

public final class PaytmMerchant {

    final String checksumGenerationUrl;
    final String checksumVerificationUrl;

    public PaytmMerchant(String checksumGenerationUrl, String checksumVerificationUrl) {
        this.checksumGenerationUrl = checksumGenerationUrl;
        this.checksumVerificationUrl = checksumVerificationUrl;
    }
}
