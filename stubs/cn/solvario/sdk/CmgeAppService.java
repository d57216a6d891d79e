/*
 * Stand-in for the Solvario platform SDK (outside code): the platform's service data. There is no platform server
 * here to give the customer-service contacts, so contactInfo stays null and the login panel shows none.
 */
package cn.solvario.sdk;

public class CmgeAppService {
    public static ContactInfo contactInfo;

    public static class ContactInfo {
        public String qq;
        public String hotline;
    }
}
