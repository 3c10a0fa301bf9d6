package cn.sydetia.business.itinerary.model.productdetail;

/**
 * Any section may be null; addIntroductionLayout checks information and light before reading them.
 */
public class Information {
    public Introduce introduce;//简介
    public Light light;//亮点
    public Rule rule;//出行须知
    public Contain contain;//费用包含
    public Contain no_contain;//费用不包含
    public Prompt prompt;//出行提示
    public Notice notice;//重要声明
    public Mode mode;
}
