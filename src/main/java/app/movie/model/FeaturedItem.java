/*
 * Mutable holder for the fields parsed from each entry of the featured array. Every field is a
 * string with no default, so a field that was never set reads as null.
 */
package app.movie.model;

/**
 * The start's announcement: an alert (shown instead of home when its title is set), the rate
 * link, the consent, terms and privacy texts, and the rate prompt's message and link. "*" as a
 * link or message means none.
 */
public class FeaturedItem {

    /**
     * JSON keys: alertTitle alert_title, alertMessage alert_msg, rateUrl rate_url, gdprContent
     * gdpr, termsText terms, privacyText privacy, message message, link link.
     */
    private String alertTitle, alertMessage, rateUrl, gdprContent, termsText, privacyText, message, link;

    public String getAlertTitle() { return alertTitle; }
    public void setAlertTitle(String alertTitle) { this.alertTitle = alertTitle; }

    public String getAlertMessage() { return alertMessage; }
    public void setAlertMessage(String alertMessage) { this.alertMessage = alertMessage; }

    public String getRateUrl() { return rateUrl; }
    public void setRateUrl(String rateUrl) { this.rateUrl = rateUrl; }

    public String getGdprContent() { return gdprContent; }
    public void setGdprContent(String gdprContent) { this.gdprContent = gdprContent; }

    public String getTermsText() { return termsText; }
    public void setTermsText(String termsText) { this.termsText = termsText; }

    public String getPrivacyText() { return privacyText; }
    public void setPrivacyText(String privacyText) { this.privacyText = privacyText; }

    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }

    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
}
