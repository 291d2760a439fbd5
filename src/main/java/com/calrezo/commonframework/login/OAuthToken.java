package com.calrezo.commonframework.login;

import java.io.Serializable;

/**
 * /portal/user/getAccessToken.do 返回的授权信息，交给组件的 ILoginHandler 登录
 */
public class OAuthToken implements Serializable {
}
