package com.torritor.sy.sdk.core.fun.red.packets;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RuleGroup {

	// 借助set去重
	private final Set<Long> vs = new HashSet<>();
	// 只计算大于当前制定值的，小于的跳过
	private final Set<Long> onlyBig = new HashSet<>();
	private long beginValue = 0;

	/**
	 * Returns the thresholds crossed between beginValue and value: those of vs in
	 * (beginValue, value], those of onlyBig (passed only when the value is above them) in
	 * [beginValue, value). With beginValue 10 and value 20, a 20 in vs is returned and a 20 in
	 * onlyBig is not; a 10 in onlyBig is. A number held in both sets can appear twice.
	 */
	public List<Long> calculate(long value) {
		List<Long> crossed = new ArrayList<>();
		for (Long v : vs) {
			if (v > beginValue && v <= value) {
				crossed.add(v);
			}
		}
		for (Long v : onlyBig) {
			if (v >= beginValue && v < value) {
				crossed.add(v);
			}
		}
		return crossed;
	}

	public long getBeginValue() {
		return beginValue;
	}

	public Set<Long> getOnlyBig() {
		return onlyBig;
	}

	public Set<Long> getVs() {
		return vs;
	}

	public RuleGroup setBeginValue(long beginValue) {
		this.beginValue = beginValue;
		return this;
	}
}
