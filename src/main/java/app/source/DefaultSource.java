/*
 * Lazy singleton with a double-checked lock. fetch calls the delegate source when one is set, but
 * it returns null in every case.
 */
package app.source;

import app.result.SourceResult;

public class DefaultSource implements Source {

    private static DefaultSource instance;
    private Source source;

    private DefaultSource(){

    }

    public static DefaultSource getInstance(){
        if(instance == null){
            synchronized (DefaultSource.class){
                if(instance == null){
                    instance = new DefaultSource();
                }
            }
        }
        return instance;
    }

    @Override
    public SourceResult fetch(){
        if(source == null)
            return null;
        // The delegate's result is not passed on.
        source.fetch();
        return null;
    }


}
