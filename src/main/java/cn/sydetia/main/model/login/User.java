package cn.sydetia.main.model.login;

/**
 * 登录用户, kept by UserSession.
 */
public class User {
    public long id;
    public String access_token;
    public String user_name;
}
