package BelsaNex;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 日志掩码器
 *
 */
public class LogMasker {
	public static final String NONE = null;
	public static final String[] tokenParamNames = {"access_token", "refresh_token"};
	public static final String[] tokenHeaderNames = {"oauth_token", "Authorization"};
	public static final String[] tokenKeyNames = {"OAuthRefreshToken", "OAuthAccessToken", "OAuthVerifier", "PKCEVerifier"};

	/**
	 * 掩码规则映射
	 */
	private HashMap<String, MaskRule> rules = new HashMap<String, MaskRule>();
	/**
	 * 需要掩码的键
	 */
	private ArrayList<String> excludedKeys = new ArrayList<String>();
	/**
	 * 替换规则
	 */
	private ArrayList<MaskRule> replacements = new ArrayList<MaskRule>();

	/**
	 * 添加需要掩码的键
	 * @param key 键
	 */
	public void addExcludedKey(String key) {
		if (excludedKeys.contains(key))
			return;
		excludedKeys.add(key);
	}
	
	/**
	 * 添加需要掩码的键
	 * @param keys 键集合
	 */
	public void addExcludedKeys(ArrayList<String> keys) {
		int i;
		for (i = 0; i < keys.size(); i++) {
			addExcludedKey(keys.get(i));
		}
	}
	
	/**
	 * 添加替换规则
	 * @param pattern 模式
	 * @param replacement 替换内容
	 */
	public void addReplacement(String pattern, String replacement) {
		replacements.add(new MaskRule(pattern, replacement));
	}

	/**
	 * 获取掩码规则，不存在时创建并缓存
	 * @param locType 位置
	 * @param key 规则键
	 */
	private MaskRule getRule(MaskLocation locType, String key) {
		MaskRule rule;
		String ruleKey = MaskRule.keyOf(locType, key);
		if (!rules.containsKey(ruleKey)) {
			rule = new MaskRule(locType, key);
			rules.put(ruleKey, rule);
		} else {
			rule = rules.get(ruleKey);
		}
		return rule;
	}
	
	/**
	 * 掩码
	 * @param input 输入内容
	 * @param locationName 位置
	 * @return String
	 */
	public String mask(String input, String locationName) {
		return maskWithKeys(input, locationName, null);
	}

	/**
	 * 掩码
	 * @param input 输入内容
	 * @param locationName 位置
	 * @param keys String[]
	 */
	public String maskWithKeys(String input, String locationName, String[] keys) {
		if (StringUtil.isEmpty(input))
			return "";
		
		MaskLocation locType = locationOf(StringUtil.lowerCase(locationName));
		int i;
		for (i = 0; i < excludedKeys.size(); i++) {
			input = getRule(locType, excludedKeys.get(i)).apply(input);
		}
		if (keys != null) {
			for (i = 0; i < keys.length; i++) {
				input = getRule(locType, keys[i]).apply(input);
			}
		}
		for (i = 0; i < replacements.size(); i++) {
			input = replacements.get(i).apply(input);
		}
		return input;
	}
	
	/**
	 * 检查是否存在缓存掩码对象
	 * @param location 位置
	 * @param key 键
	 * @return boolean
	 */
	public boolean hasRule(String location, String key) {
		MaskLocation locType = locationOf(StringUtil.lowerCase(location));
		String ruleKey = MaskRule.keyOf(locType, key);
		return rules.containsKey(ruleKey);
	}
	
	/**
	 * 位置
	 * @param location 位置
	 * @return MaskLocation
	 */
	public static MaskLocation locationOf(String location) {
		if (!StringUtil.isEmpty(location)) {
			if (location.equalsIgnoreCase("key_value")) {
				return MaskLocation.KEY_VALUE;
			} else if (location.equalsIgnoreCase("parameter")) {
				return MaskLocation.PARAMETER;
			} else if (location.contains("json") || location.contains("javascript")) {
				return MaskLocation.JSON;
			} else if (location.contains("xml")) {
				return MaskLocation.XML;
			}
		}
		return MaskLocation.HTTP_HEADER;
	}
}
