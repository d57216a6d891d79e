/*
 * Stand-in for the Solvario platform SDK (outside code): the login answer the SDK hands to the game as Message.obj.
 */
package cn.solvario.sdk;

public class LoginCallbackInfo {
    /** 0 logged in, -1 not logged in (account or password left empty), anything else a failure. */
    public int statusCode;
    public int userId;
    public String userName;
    public String desc;
    public String timestamp;
    public String sign;
    /** The charge amounts the platform offers, comma separated. */
    public String amounts;
}
