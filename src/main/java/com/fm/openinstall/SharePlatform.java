/*
 * Enumerates share destinations for reportShare, which sends each constant's name() as the
 * platform string. The constant names, including their mixed casing, are therefore the values
 * reported, and reportShareWithName accepts a free string for anything not listed.
 */
package com.fm.openinstall;

/**
 * 分享平台
 *
 */
public enum SharePlatform {
    WechatSession,
    WechatTimeline,
    WechatFavorite,
    WeCom,
    QQ,
    Qzone,
    Sina,
    TencentWb,
    TencentTim,
    APSession,
    DingDing,
    DouYin,
    TikTok,
    Kuaishou,
    Kwai,
    WatermelonVideo,
    BuzzVideo,
    Renren,
    Douban,
    Email,
    Sms,
    Facebook,
    FacebookMessenger,
    FacebookAccount,
    Twitter,
    Instagram,
    Whatsapp,
    SnapChat,
    Youtube,
    YXSession,
    YXTimeline,
    YXFavorite,
    MingDao,
    LWSession,
    LWTimeline,
    Line,
    Linkedin,
    Reddit,
    Tumblr,
    Pinterest,
    KakaoTalk,
    KakaoStory,
    Flickr,
    YouDaoNote,
    YinxiangNote,
    EverNote,
    googlePlus,
    Pocket,
    dropbox,
    vkontakte,
    Instapaper,
    Oasis,
    AppleAccount,
    Copy,//复制、粘贴、剪贴板
    Other
}
