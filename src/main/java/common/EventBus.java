package common;

/**
 * The bus handed to every presenter with its data source (from ExamComponent.getRepository()).
 * Presenters only keep it; screen-to-screen events go through the greenrobot EventBus.
 */
public class EventBus {
}
