/*
 * Counts events per sid as stored text and reports the limit reached once the count meets
 * StrategyConfig.rewardLimit.
 */
package com.pelvavik.plugin;

import java.util.HashMap;

/**
 * 奖励
 */
public class RewardStrategy extends BaseStrategy implements Strategy {
    @Override
    public String getKey() {
        return "key_reward";
    }

    @Override
    public void onEvent(String sid, HashMap<String, Object> attr) {
        if (isEnabled(sid)) {
            // Counts only while the sid is enabled. The stored text is read with
            // AppContext.toLong, incremented and stored back as text.
            setValue(sid, String.valueOf(AppContext.toLong(getValue(sid)) + 1L));
        }
    }

    @Override
    public void reset() {
        clear();
    }

    @Override
    public boolean reachedLimit(String sid, StrategyConfig kw) {
        // The enabled state is set again on every check. A limit of zero or less disables
        // counting, and the method then returns false.
        setEnabled(sid,kw.rewardLimit > 0);
        if (isEnabled(sid)) return AppContext.toLong(getValue(sid)) >= kw.rewardLimit;
        return false;
    }

    @Override
    public StrategyType getType() {
        return StrategyType.REWARD;
    }

}
