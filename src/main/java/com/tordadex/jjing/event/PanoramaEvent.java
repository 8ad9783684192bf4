/*
 * Event type that adds nothing to the inherited response, success flag and result.
 */
package com.tordadex.jjing.event;

public class PanoramaEvent extends BaseMessageEvent{

}
