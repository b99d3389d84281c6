package com.xt.qxzc.common;

/**
 * Server addresses. Each one is read once from a system property, so a run can point the app at
 * another server; the defaults are the stand-in server on loopback.
 */
public class ComnConfig {

    /**
     * Base of every API call, ending with "/" (property "qxzc.www").
     */
    public static final String www = System.getProperty("qxzc.www", "http://127.0.0.1:8080/");

    /**
     * Invite link base: the invite code is appended to it.
     */
    public static final String invitewww = www + "download/register.html?inviter_code=";

    /**
     * Base of the horoscope host, ending with "/" (property "qxzc.constellation"); by default the
     * same server as www.
     */
    public static final String constellationwww = System.getProperty("qxzc.constellation", www);
}
