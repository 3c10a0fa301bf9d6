/*
 * Applies a product-detail response to ProductDetailActivity by writing straight into its fields
 * and adapters. On success it fills the header, date and introduction layouts from basic. Each
 * optional section is then either given its data or has its indicator and adapter removed from the
 * activity's indicators and adapters lists, so only sections with data stay. After every section
 * is settled, the indicator container, its inner adapter and the concat adapter are refreshed. On
 * failure the activity's handleData deals with the response.
 */
package cn.sydetia.business.itinerary.ui;

import cn.sydetia.business.itinerary.model.productdetail.ProductDetail;
import cn.sydetia.main.model.HttpData;
import cn.sydetia.main.net.RequestManager;
import cn.sydetia.main.net.request.ResponseCallback;
import cn.sydetia.main.utils.LogUtil;

class ProductDetailCallback implements ResponseCallback<HttpData<ProductDetail>> {
    
    final ProductDetailActivity activity;
    
    ProductDetailCallback(ProductDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onResult(int respCode, HttpData<ProductDetail> resp) {
        // Runs before the success check, so the loading view goes away on success and on failure
        // alike.
        activity.hideLoading();
        if (RequestManager.isSuccess(respCode, resp)) {
            activity.hideNetError();
            // With basic null, the header, date and introduction layouts are skipped, but the list
            // sections below are still processed.
            if (resp.data.basic != null) {
                activity.basic = resp.data.basic;
                // Any nonzero sell_out, not only 1, disables the order layout and relabels the
                // button.
                if (activity.basic.sell_out != 0) {
                    activity.orderLayout.setEnabled(false);
                    activity.orderButton.setText("售罄");
                }
                activity.headerAdapter.setBasic(activity.basic);
                activity.headerAdapter.notifyDataSetChanged();
                activity.addDateLayout(activity.basic.month);
                // information is passed even when it is null; the section checks further down test
                // it separately.
                activity.addIntroductionLayout(activity.basic, resp.data.information);
            }
            
            // A null list and an empty list are treated the same. indicatorArray index 1 pairs
            // with flightAdapter here.
            if (resp.data.flight != null && resp.data.flight.size() > 0) {
                activity.flightAdapter.setFlights(resp.data.flight);
                activity.flightAdapter.notifyDataSetChanged();
                activity.flightAdapter.indicatorAdapter.notifyDataSetChanged();
                LogUtil.log(ProductDetailActivity.TAG, "添加参考交通布局");
            } else {
                // Removal is by element, so the indicator object must be the same one the activity
                // stored in indicatorArray.
                activity.indicators.remove(activity.indicatorArray[1]);
                activity.adapters.remove(activity.flightAdapter);
            }
            
            // Indicator index 2 pairs with hotelAdapter, and index 3 below pairs with
            // travelInfoAdapter.
            if (resp.data.hotel != null && resp.data.hotel.size() > 0) {
                activity.hotelAdapter.setHotels(resp.data.hotel);
                activity.hotelAdapter.notifyDataSetChanged();
                LogUtil.log(ProductDetailActivity.TAG, "添加参考酒店布局");
            } else {
                activity.indicators.remove(activity.indicatorArray[2]);
                activity.adapters.remove(activity.hotelAdapter);
            }
            
            if (resp.data.travelInfo != null && resp.data.travelInfo.size() > 0) {
                activity.travelInfoAdapter.setTravelInfos(resp.data.travelInfo);
                activity.travelInfoAdapter.notifyDataSetChanged();
                LogUtil.log(ProductDetailActivity.TAG, "添加参行程详情布局");
            } else {
                activity.indicators.remove(activity.indicatorArray[3]);
                activity.adapters.remove(activity.travelInfoAdapter);
            }
            
            // When information is null this whole block is skipped, so indicators 4 to 9 and their
            // adapters stay in the lists as they were.
            if (resp.data.information != null) {
                // Unlike the checks that follow, introduce needs a non-empty value list; an empty
                // list removes indicator 4.
                if (resp.data.information.introduce != null
                        && resp.data.information.introduce.value != null
                        && resp.data.information.introduce.value.size() > 0) {
                    activity.productIntroductionAdapter
                            .setValues(resp.data.information.introduce.value);
                    activity.productIntroductionAdapter.notifyDataSetChanged();
                    LogUtil.log(ProductDetailActivity.TAG, "添加 产品介绍 布局");
                } else {
                    activity.indicators.remove(activity.indicatorArray[4]);
                    activity.adapters.remove(activity.productIntroductionAdapter);
                }
                
                // Either contain or no_contain is enough. Both are passed on, so containAdapter may
                // receive one of them as null.
                if ((resp.data.information.contain != null && resp.data.information.contain.value != null)
                        || (resp.data.information.no_contain != null && resp.data.information.no_contain.value != null)) {
                    activity.containAdapter
                            .setContain(resp.data.information.contain);
                    activity.containAdapter
                            .setNoContain(resp.data.information.no_contain);
                    activity.containAdapter.notifyDataSetChanged();
                    LogUtil.log(ProductDetailActivity.TAG, "添加 费用说明 布局");
                } else {
                    activity.indicators.remove(activity.indicatorArray[5]);
                    activity.adapters.remove(activity.containAdapter);
                }
                
                // For notice, rule, prompt and mode only a non-null value is required, so an empty
                // value list still keeps the section (indices 6, 7, 8 and 9).
                if (resp.data.information.notice != null
                        && resp.data.information.notice.value != null) {
                    activity.noticeAdapter.setNotice(resp.data.information.notice);
                    activity.noticeAdapter.notifyDataSetChanged();
                    LogUtil.log(ProductDetailActivity.TAG, "添加 出行须知 布局");
                } else {
                    activity.indicators.remove(activity.indicatorArray[6]);
                    activity.adapters.remove(activity.noticeAdapter);
                }
                
                if (resp.data.information.rule != null
                        && resp.data.information.rule.value != null) {
                    activity.ruleAdapter.setRule(resp.data.information.rule);
                    activity.ruleAdapter.notifyDataSetChanged();
                    LogUtil.log(ProductDetailActivity.TAG, "添加 退改规则 布局");
                } else {
                    activity.indicators.remove(activity.indicatorArray[7]);
                    activity.adapters.remove(activity.ruleAdapter);
                }
                
                if (resp.data.information.prompt != null
                        && resp.data.information.prompt.value != null) {
                    activity.promptAdapter.setPrompt(resp.data.information.prompt);
                    activity.promptAdapter.notifyDataSetChanged();
                    LogUtil.log(ProductDetailActivity.TAG, "添加 出行提示 布局");
                } else {
                    activity.indicators.remove(activity.indicatorArray[8]);
                    activity.adapters.remove(activity.promptAdapter);
                }
                
                if (resp.data.information.mode != null
                        && resp.data.information.mode.value != null) {
                    activity.modeAdapter.setMode(resp.data.information.mode);
                    activity.modeAdapter.notifyDataSetChanged();
                    LogUtil.log(ProductDetailActivity.TAG, "添加 签约方式 布局");
                } else {
                    activity.indicators.remove(activity.indicatorArray[9]);
                    activity.adapters.remove(activity.modeAdapter);
                }
            }
            // These refreshes come after all removals, so the views are redrawn once against the
            // pruned lists rather than after each section.
            activity.indicatorContainerAdapter.notifyDataSetChanged();
            activity.indicatorContainerAdapter.adapter.notifyDataSetChanged();
            activity.concatAdapter.notifyDataSetChanged();
        } else {
            // The true argument is passed through to handleData along with the code and response.
            activity.handleData(true, respCode, resp);
        }
    }
}
