/*
 * Registers the payload implementations with the injection binder: a text resource, then two
 * groups of domain, view and persistence components, one for payload with cog and one for optional
 * payload.
 */
package com.ur.polyscope.tool.impl.payload;

import com.ur.injection.Binder;
import com.ur.injection.Builder;
import com.ur.injection.ServicesBinder;
import com.ur.polyscope.application.DomainComponent;
import com.ur.polyscope.application.PersistComponent;
import com.ur.polyscope.application.ViewComponent;
import com.ur.polyscope.tool.impl.TextResource;
import com.ur.polyscope.tool.impl.impl.TextResourceImpl;

public class ServiceBinderImpl implements ServicesBinder {

    public void load(Builder builder) {

    }

    public void bind(Binder binder) {
        binder.bindClass(TextResource.class, TextResourceImpl.class);
        binder.bindClass(DomainComponent.class, PayloadWithCog.class);
        binder.bindClass(ViewComponent.class, PayloadWithCogView.class);
        binder.bindClass(PersistComponent.class, PayloadWithCogPersistence.class);

        // Each of the three component interfaces is bound a second time here, to an
        // optional-payload class, so both groups are registered under the same interfaces.
        binder.bindClass(ViewComponent.class, OptionalPayloadView.class);
        binder.bindClass(DomainComponent.class, OptionalPayload.class);
        binder.bindClass(PersistComponent.class, OptionalPayloadPersistence.class);
    }

}
