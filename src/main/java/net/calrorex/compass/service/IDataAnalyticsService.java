/*
 * Contract for sending analytics events and screen views, implemented by DataAnalyticsService.
 */
package net.calrorex.compass.service;

public interface IDataAnalyticsService {
    void submitEvent(String category, String action, String label);

    void screenView(String pageName);
}
