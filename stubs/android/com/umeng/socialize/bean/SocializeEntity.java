// Stand-in for the Umeng social SDK 4.x SocializeEntity: handed to SnsPostListener.onComplete; the app reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
