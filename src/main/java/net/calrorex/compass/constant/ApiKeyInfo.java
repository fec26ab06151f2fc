package net.calrorex.compass.constant;

/**
 * 配置中的API Key条目; Configuration only keeps the list, so no field is read yet
 */
public class ApiKeyInfo {
}
