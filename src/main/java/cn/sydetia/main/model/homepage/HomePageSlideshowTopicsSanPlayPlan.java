/*
 * Reply of the topic request, holding the carousel, topic and play-plan lists together.
 */
package cn.sydetia.main.model.homepage;

import java.util.List;

/**
 * 首页轮播图、专题和玩法 (get-topic-span)
 */
public class HomePageSlideshowTopicsSanPlayPlan {
    public List<HomePageSlideShow> slideShow;
    public List<HomePageTopicSpan> topicSpan;
    public List<HomePagePlayPlan> playPlan;
}
