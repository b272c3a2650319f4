/*
 * Shows weather cards in a vertical layout. It mirrors its child views in the list cards and
 * forwards lifecycle, scroll, layout and data events to each card. The constructors create every
 * card but add none. loadCards inserts them in a fixed order, updateAdSlots places the two ad
 * cards at slots from AdSettings, and setHourCardDown moves the hourly card. Data updates,
 * refreshes and background updates are posted to the view's message queue instead of running
 * inline. Flags make repeated loadCards, startCards and enterCards calls do nothing until the
 * matching stopCards, finishCards or clearCards resets them.
 */
package com.obsarel.weather.internal.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.obsarel.weather.bussiness.AdStyle;
import com.obsarel.weather.internal.logic.WeatherLog;
import com.obsarel.weather.internal.model.WeatherAlertData;
import com.obsarel.weather.internal.model.WeatherDailyData;
import com.obsarel.weather.internal.model.WeatherHourlyData;
import com.obsarel.weather.internal.model.WeatherSunPhaseTimeData;
import com.obsarel.weather.internal.ui.ad.AdCard;
import com.obsarel.weather.internal.ui.ad.AdCardView;
import com.obsarel.weather.internal.ui.detail.DetailCard;
import com.obsarel.weather.internal.ui.hourly.HourlyWeatherCard;
import com.obsarel.weather.internal.ui.hourly.ScrollableView;
import com.obsarel.weather.internal.ui.hourly.WeatherHourlyCardView;
import com.obsarel.weather.internal.ui.lifeindex.LifeIndexCard;
import com.obsarel.weather.internal.ui.pulltorefresh.ObservableScrollView;
import com.obsarel.weather.internal.ui.pulltorefresh.OnScrollChangedListener;
import com.obsarel.weather.internal.ui.wind.WindCard;
import com.obsarel.weather.runtime.ServiceRegistry;
import com.obsarel.weather.settings.AdSettings;
import com.obsarel.weather.settings.WeatherSettings;
import com.obsarel.weather.util.DrawUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 以线性布局排列天气滚卡.
 */
public final class LinearLayoutForListView extends LinearLayout implements OnScrollChangedListener {

    /**
     * The cards are created with this context, and addCard uses it to get the LayoutInflater.
     */
    Context context;
    /**
     * Only cards added through addCard appear here. Their indexes are what updateAdPositions hands
     * to ad cards.
     */
    List<WeatherCard> cards;
    private ScrollableView scrollableView;
    /**
     * Posted by scheduleRefresh and cancelled by pauseCards; the same instance is reused so
     * removeCallbacks can find it.
     */
    private final Runnable refreshTask;
    /**
     * Margins are set once in initLayoutParams, and every addView call passes this object.
     */
    private LayoutParams cardLayoutParams;
    private RealTimeWeatherCard realTimeCard; //实况
    AlertCard alertCard; //预警
    TipsCard tipsCard; //提示
    private HourlyWeatherCard hourlyCard; //小时滚卡
    private TodayTomorrowCard tomorrowCard; //明天
    private WeeklyWeatherCard weeklyCard; //周滚卡
    private DetailCard detailCard; //详细信息
    private LifeIndexCard outdoorIndexCard; //户外指数滚卡
    private LifeIndexCard lifeIndexCard; //生活指数滚卡
    private LifeIndexCard sportsIndexCard; //运动指数滚卡
    private WindCard windCard; //风速滚卡
    private AdCardView ad1Card; //广告滚卡1
    private AdCardView ad2Card; //广告滚卡2
    /**
     * Set by enterCards and cleared by finishCards, so each enter is matched by at most one
     * finish.
     */
    private boolean cardsEntered;
    /**
     * True between startCards and stopCards.
     */
    private boolean shown;
    private boolean pageLoaded;
    private Runnable backgroundUpdateTask;
    /**
     * Last slot chosen by setHourCardDown; -1 means the hourly card has not been moved since
     * loading or clearing.
     */
    private int hourCardSlot;
    private boolean cardsLoaded;
    /**
     * Slot where the ad card was last inserted; -1 means it has not been placed since construction
     * or clearCards.
     */
    private int ad1Slot;
    private int ad2Slot;

    public LinearLayoutForListView(Context context) {
        super(context);
        this.cards = new ArrayList<WeatherCard>();
        this.refreshTask = new CardRefreshTask(this);
        // All card views share this one params object.
        this.cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.realTimeCard = null;
        this.alertCard = null;
        this.tipsCard = null;
        this.hourlyCard = null;
        this.tomorrowCard = null;
        this.weeklyCard = null;
        this.detailCard = null;
        this.outdoorIndexCard = null;
        this.lifeIndexCard = null;
        this.sportsIndexCard = null;
        this.windCard = null;
        this.ad1Card = null;
        this.ad2Card = null;
        this.cardsEntered = false;
        this.shown = false;
        this.pageLoaded = false;
        this.backgroundUpdateTask = new CardBackgroundUpdater(this);
        this.hourCardSlot = -1;
        this.cardsLoaded = false;
        this.ad1Slot = -1;
        this.ad2Slot = -1;
        // Must be assigned before createCards, which passes this.context to each card constructor.
        this.context = context;
        this.initLayoutParams();
        this.createCards();
    }

    public LinearLayoutForListView(Context context, AttributeSet attr) {
        super(context, attr);
        this.cards = new ArrayList<WeatherCard>();
        this.refreshTask = new CardRefreshTask(this);
        this.cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.realTimeCard = null;
        this.alertCard = null;
        this.tipsCard = null;
        this.hourlyCard = null;
        this.tomorrowCard = null;
        this.weeklyCard = null;
        this.detailCard = null;
        this.outdoorIndexCard = null;
        this.lifeIndexCard = null;
        this.sportsIndexCard = null;
        this.windCard = null;
        this.ad1Card = null;
        this.ad2Card = null;
        this.cardsEntered = false;
        this.shown = false;
        this.pageLoaded = false;
        this.backgroundUpdateTask = new CardBackgroundUpdater(this);
        this.hourCardSlot = -1;
        this.cardsLoaded = false;
        this.ad1Slot = -1;
        this.ad2Slot = -1;
        this.context = context;
        this.initLayoutParams();
        this.createCards();
    }

    /**
     * Apart from the super call, all three constructors run the same initialisation.
     */
    @TargetApi(11)
    public LinearLayoutForListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.cards = new ArrayList<WeatherCard>();
        this.refreshTask = new CardRefreshTask(this);
        this.cardLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.realTimeCard = null;
        this.alertCard = null;
        this.tipsCard = null;
        this.hourlyCard = null;
        this.tomorrowCard = null;
        this.weeklyCard = null;
        this.detailCard = null;
        this.outdoorIndexCard = null;
        this.lifeIndexCard = null;
        this.sportsIndexCard = null;
        this.windCard = null;
        this.ad1Card = null;
        this.ad2Card = null;
        this.cardsEntered = false;
        this.shown = false;
        this.pageLoaded = false;
        this.backgroundUpdateTask = new CardBackgroundUpdater(this);
        this.hourCardSlot = -1;
        this.cardsLoaded = false;
        this.ad1Slot = -1;
        this.ad2Slot = -1;
        this.context = context;
        this.initLayoutParams();
        this.createCards();
    }

    /**
     * Maps a card to a fixed label by reference identity. Any other card gets its simple class
     * name, and null gets "null". Used only in log messages.
     */
    final String cardLabel(WeatherCard card) {
        return card == this.realTimeCard ? "RealTimeWeather" : (card == this.alertCard ? "Alert" : (card == this.tipsCard ? "Tips" : (card == this.hourlyCard ? "Hourly" : (card == this.tomorrowCard ? "Tomorrow" : (card == this.weeklyCard ? "Weekly" : (card == this.detailCard ? "Detail" : (card == this.outdoorIndexCard ? "OutdoorIndex" : (card == this.lifeIndexCard ? "LifeIndex" : (card == this.sportsIndexCard ? "SportsIndex" : (card == this.windCard ? "Wind" : (card == this.ad1Card ? "Ad1" : (card == this.ad2Card ? "Ad2" : (card != null ? card.getClass().getSimpleName() : "null")))))))))))));
    }

    private void initLayoutParams() {
        // With 10dp converted to pixels, each card gets left, top and right margins but no bottom
        // margin, so the gap between cards comes from the top margins.
        int margin = DrawUtils.dpToPx(10.0F);
        this.cardLayoutParams.setMargins(margin, margin, margin, 0);
    }

    private void createCards() {
        this.realTimeCard = new RealTimeWeatherCard(this.context);
        this.alertCard = new AlertCard(this.context);
        this.tipsCard = new TipsCard(this.context);
        this.hourlyCard = new HourlyWeatherCard(this.context);
        this.tomorrowCard = new TodayTomorrowCard(this.context);
        this.weeklyCard = new WeeklyWeatherCard(this.context);
        this.detailCard = new DetailCard();
        this.outdoorIndexCard = new LifeIndexCard(this.context, 2);
        this.lifeIndexCard = new LifeIndexCard(this.context, 0);
        this.sportsIndexCard = new LifeIndexCard(this.context, 1);
        this.windCard = new WindCard();
        this.ad1Card = new AdCardView(this.context, AdStyle.NORMAL_1);
        this.ad2Card = new AdCardView(this.context, AdStyle.NORMAL_2);
    }

    /**
     * Reads each ad slot from AdSettings when the registered settings implement it, and otherwise
     * uses 6 and 11. A slot of -1 leaves that ad card where it is. Example after loadCards: ad1 at
     * 6 gives realtime, alert, tips, hourly, tomorrow, weekly, ad1, detail, outdoor, life, sports,
     * wind. Then ad2 at 11 goes in before the wind card.
     */
    private void updateAdSlots() {
        int ad1Position;
        int ad2Position;
        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        if (settings instanceof AdSettings) {
            ad1Position = ((AdSettings) settings).getAdLayout(AdStyle.NORMAL_1);
            ad2Position = ((AdSettings) settings).getAdLayout(AdStyle.NORMAL_2);
        } else {
            ad1Position = 6;
            ad2Position = 11;
        }

        // Any slot at 3 or below other than -1 is pushed back to its default, so 0 or 3 becomes 6
        // and ad cards never land among the first four cards.
        if (ad1Position <= 3 && ad1Position != -1) {
            ad1Position = 6;
        }

        if (ad2Position <= 3 && ad2Position != -1) {
            ad2Position = 11;
        }

        // 广告位置变化时, 重新插入广告滚卡
        if (ad1Position != -1 && this.ad1Slot != ad1Position) {
            this.ad1Slot = ad1Position;
            this.removeCard(this.ad1Card);
            this.addCard(this.ad1Card, ad1Position);
        }

        if (ad2Position != -1 && this.ad2Slot != ad2Position) {
            this.ad2Slot = ad2Position;
            this.removeCard(this.ad2Card);
            this.addCard(this.ad2Card, ad2Position);
        }

        // 广告的位置显示发生变化后, 需要更新广告的位置索引
        this.updateAdPositions();
        // removeCard has usually posted this already; scheduleBackgroundUpdate replaces the
        // pending task, so only one update runs.
        this.scheduleBackgroundUpdate();
    }

    private void checkCardVisibility() {
        if (this.tomorrowCard != null && this.tomorrowCard.rootView != null && this.tomorrowCard.rootView.getVisibility() != View.GONE) {
            byte state = this.tomorrowCard.visibilityState;
        }

        if (this.hourlyCard != null && this.hourlyCard.rootView != null && this.hourlyCard.rootView.getVisibility() != View.GONE) {
            byte state = this.hourlyCard.visibilityState;
        }

        if (this.weeklyCard != null && this.weeklyCard.rootView != null && this.weeklyCard.rootView.getVisibility() != View.GONE) {
            byte state = this.weeklyCard.visibilityState;
        }

        if (this.detailCard != null && this.detailCard.rootView != null && this.detailCard.rootView.getVisibility() != View.GONE) {
            byte state = this.detailCard.visibilityState;
        }

        if (this.ad1Card != null && this.ad1Card.rootView != null && this.ad1Card.rootView.getVisibility() != View.GONE) {
            byte state = this.ad1Card.visibilityState;
        }

        if (this.windCard != null && this.windCard.rootView != null && this.windCard.rootView.getVisibility() != View.GONE) {
            byte state = this.windCard.visibilityState;
        }

        if (this.lifeIndexCard != null && this.lifeIndexCard.rootView != null && this.lifeIndexCard.rootView.getVisibility() != View.GONE) {
            byte state = this.lifeIndexCard.visibilityState;
        }

        if (this.sportsIndexCard != null && this.sportsIndexCard.rootView != null && this.sportsIndexCard.rootView.getVisibility() != View.GONE) {
            byte state = this.sportsIndexCard.visibilityState;
        }

        if (this.outdoorIndexCard != null && this.outdoorIndexCard.rootView != null && this.outdoorIndexCard.rootView.getVisibility() != View.GONE) {
            byte state = this.outdoorIndexCard.visibilityState;
        }

        if (this.ad2Card != null && this.ad2Card.rootView != null && this.ad2Card.rootView.getVisibility() != View.GONE) {
            byte state = this.ad2Card.visibilityState;
        }

        if (this.tipsCard != null && this.tipsCard.rootView != null && this.tipsCard.rootView.getVisibility() != View.GONE) {
            byte state = this.tipsCard.visibilityState;
        }
    }

    /**
     * Gives each ad card its current index in cards, for example 6 for the ad inserted at slot 6.
     * Any insertion or removal above an ad shifts that index, so this must run again after list
     * changes.
     */
    private void updateAdPositions() {
        if (this.cards != null && this.cards.size() > 0) {
            for (int i = 0; i < this.cards.size(); ++i) {
                WeatherCard card = this.cards.get(i);
                if (card instanceof AdCard) {
                    ((AdCard) card).setIndex(i);
                }
            }
        }

    }

    /**
     * Appends the eleven non-ad cards in this order, which puts the hourly card at index 3. The ad
     * cards are then inserted. Later calls do nothing until clearCards resets cardsLoaded.
     */
    public void loadCards() {
        if (!this.cardsLoaded) {
            this.addCard(this.realTimeCard);
            this.addCard(this.alertCard);
            this.addCard(this.tipsCard);
            this.addCard(this.hourlyCard);
            this.addCard(this.tomorrowCard);
            this.addCard(this.weeklyCard);
            this.addCard(this.detailCard);
            this.addCard(this.outdoorIndexCard);
            this.addCard(this.lifeIndexCard);
            this.addCard(this.sportsIndexCard);
            this.addCard(this.windCard);
            this.updateAdSlots();
            this.scheduleBackgroundUpdate();
            this.cardsLoaded = true;
        }

    }

    /**
     * Passes the page index to the cards only on the first call; later calls are ignored until
     * finishCards resets cardsEntered.
     */
    public void enterCards(int page) {
        if (!this.cardsEntered) {
            this.cardsEntered = true;
            if (this.cards != null && this.cards.size() > 0) {
                for (WeatherCard card : this.cards) {
                    // Every card receives the same page index.
                    card.onPageSelected(page);
                }
            }
        }

    }

    /**
     * Forwards the old and new bounds of a layout change unchanged to every card.
     */
    public final void layoutCards(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (this.cards != null && this.cards.size() > 0) {
            for (WeatherCard card : this.cards) {
                card.layoutItems(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom);
            }
        }

    }

    /**
     * Clears the card's link to this container, then removes its root view and its list entry.
     * Passing a card that is not in the list leaves cards unchanged.
     */
    public void removeCard(AbstractScrollAwareView abstractScrollAwareView) {
        if (abstractScrollAwareView != null) {
            abstractScrollAwareView.setListView(null);
            this.removeView(abstractScrollAwareView.rootView);
            this.cards.remove(abstractScrollAwareView);
            this.scheduleBackgroundUpdate();
        }

    }

    public void addCard(WeatherCard weatherCard) {
        this.addCard(weatherCard, -1);
    }

    /**
     * A pos below -1 does nothing at all. -1 appends. A pos beyond the child count appends the
     * view, and a pos not below the list size appends the card. For example, pos 6 with five cards
     * adds both at the end.
     */
    public void addCard(WeatherCard cardItem, int pos) {
        if (pos >= -1) {
            View cardView = cardItem.inflateView(LayoutInflater.from(this.context), null);
            if (cardView != null) {
                // addView throws IllegalStateException for a view that already has a parent, so
                // the inflated view is detached first and the case is logged.
                ViewParent parent = cardView.getParent();
                if (parent instanceof ViewGroup) {
                    WeatherLog.warn("LinearLayoutForListView", "Parent not null: " + this.cardLabel(cardItem));
                    ((ViewGroup) parent).removeView(cardView);
                }

                if (cardView.getParent() != null) {
                    WeatherLog.warn("LinearLayoutForListView", "Parent still not null: " + this.cardLabel(cardItem));
                }

                // The hourly card view is linked to the pager only when a scrollableView has been
                // set on this container.
                if (cardView instanceof WeatherHourlyCardView && this.scrollableView != null) {
                    ((WeatherHourlyCardView) cardView).setViewPage(this.scrollableView);
                }

                int position = pos;
                if (pos >= this.getChildCount()) {
                    position = -1;
                }

                // When addView still fails, the failure is logged and the card is still added to
                // cards below, so the list can hold a card that has no child view.
                try {
                    this.addView(cardView, position, this.cardLayoutParams);
                } catch (IllegalStateException ex) {
                    WeatherLog.warn("LinearLayoutForListView", "Parent addView IllegalStateException: " + this.cardLabel(cardItem));
                }

                if (pos != -1 && pos < this.cards.size()) {
                    this.cards.add(pos, cardItem);
                } else {
                    this.cards.add(cardItem);
                }

                // Gives scroll-aware cards a reference back to this container. removeCard and
                // clearCards set it back to null.
                if (cardItem instanceof AbstractScrollAwareView) {
                    ((AbstractScrollAwareView) cardItem).setListView(this);
                }
            }

            // Runs even when inflateView returned null, so ad indexes always match the current
            // list.
            this.updateAdPositions();
        }
    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt) {
        if (this.cards != null && this.cards.size() > 0) {
            for (WeatherCard card : this.cards) {
                card.onScrollChanged(scrollView, l, t, oldl, oldt);
            }
        }

    }

    /**
     * Only DailyCard instances receive data, each in its own posted task. The hourly card's
     * position updater is posted last, so it runs after every card update on the same queue.
     */
    public void updateCards(WeatherDailyData[] dailyDatas, WeatherAlertData[] alertDatas, WeatherHourlyData[] hourlyDatas, WeatherSunPhaseTimeData sunPhaseData) {
        if (this.cards != null && this.cards.size() > 0) {
            for (WeatherCard card : this.cards) {
                if (card instanceof DailyCard) {
                    // Each posted task captures the same array references, which may all be null
                    // when called from unloadPage.
                    this.post(new CardUpdater(this, card, dailyDatas, alertDatas, hourlyDatas, sunPhaseData));
                }
            }

            this.post(new HourCardPositionUpdater(this));
        } else {
            WeatherLog.warn("LinearLayoutForListView", "Updating cards failed: no cards");
        }

    }

    /**
     * Removing the task before posting it leaves at most one refresh pending. With no cards,
     * nothing is posted.
     */
    public void scheduleRefresh() {
        if (this.cards != null && this.cards.size() > 0) {
            this.removeCallbacks(this.refreshTask);
            this.post(this.refreshTask);
        }
    }

    /**
     * Cancels any pending refresh before hiding, so a refresh queued earlier cannot run after the
     * cards are hidden.
     */
    public void pauseCards() {
        this.removeCallbacks(this.refreshTask);
        if (this.cards != null && this.cards.size() > 0) {
            for (WeatherCard card : this.cards) {
                card.onHide();
            }
        }

    }

    /**
     * Only sets the flag; unloadPage checks it to decide whether to push empty data.
     */
    public void markPageLoaded() {
        if (!this.pageLoaded) {
            this.pageLoaded = true;
        }

    }

    /**
     * Reposts card updates with all-null data when the page was loaded. Calls while not loaded
     * do nothing.
     */
    public void unloadPage() {
        if (this.pageLoaded) {
            this.updateCards(null, null, null, null);
            this.pageLoaded = false;
        }

    }

    /**
     * Each card gets onStart and then onShow, and a refresh is posted once all cards have been
     * started.
     */
    public void startCards() {
        if (!this.shown) {
            this.shown = true;
            if (this.cards != null && this.cards.size() > 0) {
                for (WeatherCard card : this.cards) {
                    card.onStart();
                    card.onShow();
                }
            }

            this.scheduleRefresh();
        }

    }

    public void stopCards() {
        if (this.shown) {
            // pauseCards runs first, so each card sees onHide before onStop and no refresh stays
            // queued.
            this.pauseCards();
            if (this.cards != null && this.cards.size() > 0) {
                for (WeatherCard card : this.cards) {
                    card.onStop();
                }

            }
            this.shown = false;
        }

    }

    /**
     * Runs only after enterCards. Positions are updated before onDestroy, and cardsEntered is
     * cleared so the next enterCards applies again.
     */
    public void finishCards() {
        if (this.cardsEntered) {
            if (this.cards != null && this.cards.size() > 0) {
                for (WeatherCard card : this.cards) {
                    if (card instanceof AbstractScrollAwareView) {
                        ((AbstractScrollAwareView) card).updatePosition();
                    }
                }
            }

            this.checkCardVisibility();
            if (this.cards != null && this.cards.size() > 0) {
                for (WeatherCard card : this.cards) {
                    card.onDestroy();
                }
            }

            this.cardsEntered = false;
        }

    }

    /**
     * Detaches every card and clears both the list and the child views. Resetting cardsLoaded and
     * the ad and hourly card slots lets loadCards and setHourCardDown rebuild from scratch.
     */
    public void clearCards() {
        if (this.cards != null && this.cards.size() > 0) {
            for (WeatherCard card : this.cards) {
                card.onCleared();
                if (card instanceof AbstractScrollAwareView) {
                    ((AbstractScrollAwareView) card).setListView(null);
                }
            }

            this.cards.clear();
        }

        // Also removes any child view that is not tracked in cards.
        this.removeAllViews();
        this.cardsLoaded = false;
        this.ad1Slot = -1;
        this.ad2Slot = -1;
        this.hourCardSlot = -1;
    }

    /**
     * Replacing any pending task collapses many calls into one background update per
     * message-queue pass.
     */
    public void scheduleBackgroundUpdate() {
        this.removeCallbacks(this.backgroundUpdateTask);
        this.post(this.backgroundUpdateTask);
    }

    /**
     * down moves the hourly card to the ad-1 slot (6 without AdSettings); otherwise it moves to
     * slot 3. hourCardSlot starts at -1 and skips a move when the card is already there.
     */
    public void setHourCardDown(boolean down) {
        // Defaults used when the settings do not implement AdSettings. Unlike updateAdSlots, the
        // AdSettings value is not adjusted, so -1 appends the hourly card at the end.
        int adPosition = 6;
        int topPosition = 3;
        WeatherSettings settings = ServiceRegistry.getInstance().getWeatherSettings();
        if (settings instanceof AdSettings) {
            adPosition = ((AdSettings) settings).getAdLayout(AdStyle.NORMAL_1);
        }

        // 根据状态把小时滚卡移到对应位置
        if (down) {
            // Example with ad1 at 6: removing the hourly card from 3 shifts ad1 to index 5, and
            // reinserting the hourly card at 6 puts it just after ad1. addCard then updates ad1's
            // index to 5.
            if (this.hourCardSlot == adPosition) {
                return;
            }

            this.hourCardSlot = adPosition;
            this.removeCard(this.hourlyCard);
            this.addCard(this.hourlyCard, adPosition);
        } else {
            if (this.hourCardSlot == topPosition) {
                return;
            }

            this.hourCardSlot = topPosition;
            this.removeCard(this.hourlyCard);
            this.addCard(this.hourlyCard, topPosition);
        }

        // Combines with the updates already posted by removeCard into one pending background
        // update.
        this.scheduleBackgroundUpdate();
    }

}
