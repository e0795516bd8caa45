/*
 * Builds one of two extraction objects from five providers, with kind picking which one. Kind 0
 * builds an ExtractionSession, and any other kind builds an ExtractionTask. In each case some
 * inputs are fetched at once with get(), while others are wrapped in a ProviderDelegate and a
 * Provider, so the new object receives a Provider in place of a value. Each call to get() calls
 * the direct providers again and creates new wrappers.
 */
package oblanex.internal;

import common.Factory;
import common.Provider;
import inject.ProviderDelegate;

public final class ProviderFactory implements Factory {
    public final int kind;
    public final Provider stateProvider;
    public final ServiceComponent component;
    public final Provider secondaryProvider;
    public final Provider serviceProvider;
    public final Provider configProvider;

    /**
     * The parameter names fit kind 0. For other kinds, serviceProvider feeds the wrapped config
     * and configProvider supplies the ExtractionState, so the argument order matters for each
     * kind.
     */
    public ProviderFactory(Provider stateProvider, ServiceComponent component, Provider secondaryProvider, Provider serviceProvider, Provider configProvider, int kind) {
        this.kind = kind;
        this.stateProvider = stateProvider;
        this.component = component;
        this.secondaryProvider = secondaryProvider;
        this.serviceProvider = serviceProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                Object connection = this.stateProvider.get();
                ProviderDelegate supportDelegate = new ProviderDelegate(this.component, 27);
                Provider support = new Provider(supportDelegate);
                ProviderDelegate handlerDelegate = new ProviderDelegate(this.secondaryProvider, 27);
                Provider handler = new Provider(handlerDelegate);
                Object extraction = this.serviceProvider.get();
                Object config = this.configProvider.get();
                // The casts throw ClassCastException if a provider returns an object of another
                // type.
                return new ExtractionSession((ConnectionHandler) connection, support, handler, (ExtractionState) extraction, (ConfigState) config);
            default:
                Object connection2 = this.stateProvider.get();
                ProviderDelegate extractionDelegate = new ProviderDelegate(this.component, 27);
                Provider extraction2 = new Provider(extractionDelegate);
                Object taskManager = this.secondaryProvider.get();
                ProviderDelegate configDelegate = new ProviderDelegate(this.serviceProvider, 27);
                Provider config2 = new Provider(configDelegate);
                Object extraction3 = this.configProvider.get();
                return new ExtractionTask((ConnectionHandler) connection2, extraction2, (TaskDispatcher) taskManager, config2, (ExtractionState) extraction3);
        }
    }
}
