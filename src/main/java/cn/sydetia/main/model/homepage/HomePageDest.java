/*
 * Reply of the hot-destination request: picture entries and text-only entries in two lists.
 */
package cn.sydetia.main.model.homepage;

import java.util.List;

/**
 * 热门目的地 (get-hot-destination)
 */
public class HomePageDest {
    public List<HomePageHotDest> hotDestination;
    public List<HomePageSubHotDest> subHotDestination;
}
