/*
 * An empty event type that HubListener receives.
 */
package app.common;

public class HubEvent {}
