/*
 * Holds no state and only groups six static event types, each extending BaseMessageEvent;
 * StreetViewListMessageEvent alone adds a field, the international flag.
 */
package com.tordadex.jjing.event;

public class StreetMessageEvent {

    public static class BaiduLocationMessageEvent extends BaseMessageEvent{

    }

    public static class StreetViewListMessageEvent extends BaseMessageEvent{
        public boolean international;
    }

    public static class PanoramaListMessageEvent extends BaseMessageEvent{

    }

    public static class SearchDomesticListMessageEvent extends BaseMessageEvent{

    }

    public static class SearchOverseasListMessageEvent extends BaseMessageEvent{

    }

    public static class CountryListMessageEvent extends BaseMessageEvent{

    }
}
