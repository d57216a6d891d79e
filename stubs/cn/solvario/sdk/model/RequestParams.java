/*
 * Stand-in for the Solvario platform SDK (outside code): one request to the platform server.
 */
package cn.solvario.sdk.model;

public class RequestParams {
    public int type;
    public String value;
}
