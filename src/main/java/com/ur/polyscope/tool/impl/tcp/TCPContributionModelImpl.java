/*
 * Lets contributors add, look up, update and remove tool center points through the service, each
 * keyed by an id plus an owner taken from the contributor class's OSGi bundle. Each public
 * overload either receives the contributor class or asks the class manager for the calling class,
 * builds a contributor info from it, and passes that to a shared private method. A TCP can exist
 * either as a registered reference or as a delayed, finalizable TCP, so every lookup checks the
 * registered form first and the delayed form second. Callers get back wrappers from the factory,
 * and wrappers for delayed TCPs are repointed to the registered reference through a finalize
 * callback.
 */
package com.ur.polyscope.tool.impl.tcp;

import com.ur.polyscope.installation.urcap.contributor.ContributorInfo;
import com.ur.polyscope.tcp.FinalizableTCP;
import com.ur.polyscope.tcp.TCPCallback;
import com.ur.polyscope.tcp.TCPRef;
import com.ur.polyscope.tcp.TCPService;
import com.ur.polyscope.tcp.TcpControllerEventPublisher;
import com.ur.polyscope.tcp.urcap.AbstractTCPCallback;
import com.ur.polyscope.tcp.urcap.TCPContributed;
import com.ur.polyscope.tcp.urcap.TCPFactory;
import com.ur.polyscope.urcaps.ClassManager;
import com.ur.polyscope.valueobjects.validation.NotNull;
import com.ur.polyscope.valueobjects.validation.StringNotNullOrEmpty;
import com.ur.polyscope.valueobjects.value.ToolPosition;
import com.ur.urcap.api.domain.tcp.IllegalTCPNameException;
import com.ur.urcap.api.domain.tcp.TCP;
import com.ur.urcap.api.domain.tcp.TCPAlreadyAddedException;
import com.ur.urcap.api.domain.tcp.TCPContributionModel;
import com.ur.urcap.api.domain.tcp.TCPNotFoundException;
import com.ur.urcap.api.domain.value.Pose;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.osgi.framework.Bundle;
import org.osgi.framework.Constants;
import org.osgi.framework.FrameworkUtil;

@Singleton
public class TCPContributionModelImpl implements TCPContributionModel, TCPContributed {

	private static final int MAX_VARIABLE_NAME_LENGTH = 15;
	/**
	 * The pattern needs a letter first, followed by at most 14 letters, digits or underscores, so
	 * names are 1 to 15 characters long: "gripper_tip" matches, while "1tool" and any 16-character
	 * name do not.
	 */
	private final Pattern legalName = Pattern.compile("[a-zA-Z][a-zA-Z0-9_]{0," + (MAX_VARIABLE_NAME_LENGTH - 1) + "}");
	final TCPService tcpService;
	private final TCPFactory tcpFactory;
	private ClassManager classManager;

	@SuppressWarnings("SpringJavaInjectionPointsAutowiringInspection")
	@Inject
	public TCPContributionModelImpl(TCPService tcpService, TCPFactory tcpFactory, ClassManager classManager) {
		this.tcpService = tcpService;
		this.tcpFactory = tcpFactory;
		this.classManager = classManager;
	}

	@Override
	public TCP addTCP(String idKey, String suggestedName, Pose offset) {
		ContributorInfo info = buildInfo(idKey);
		return doAddTCP(idKey, suggestedName, offset, info);
	}

	@Override
	public TCP addTCP(String idKey, String suggestedName, Pose offset, Class contributor) {
		ContributorInfo info = buildInfo(idKey,contributor);
		return doAddTCP(idKey, suggestedName, offset, info);

	}

	/**
	 * The checks run in a fixed order: duplicate key, then name, then pose range, then creation. A
	 * rejected call therefore creates nothing.
	 */
	private TCP doAddTCP(@StringNotNullOrEmpty String idKey, @StringNotNullOrEmpty String suggestedName, @NotNull Pose offset, ContributorInfo info) {
		com.ur.polyscope.tcp.TCP tcp;

		// Both the registered and the delayed store are checked, so the same key cannot be added
		// again while an earlier TCP is still waiting to be finalized.
		if (tcpService.getTCPByContributionInfo(info) != null || tcpService.getDelayedTCPByContributionInfo(info) != null) {
			throw new TCPAlreadyAddedException(String.format("TCP already added using key: %s", idKey));
		}

		if (suggestedName == null || !legalName.matcher(suggestedName).matches())
			throw new IllegalTCPNameException(String.format("TCP name %s is illegal", suggestedName));
		ToolPosition pose = PoseConverter.convert(offset);
		throwIfInvalid(pose);
		tcp = tcpService.createTCP(suggestedName, pose, info);

		return createTCPWrapper(tcp);
	}

	/**
	 * This overload skips the duplicate check and the contributor lookup and creates the TCP
	 * without any contributor info.
	 */
	public TCP addTCP(String suggestedName, Pose offset) {
		if (suggestedName == null || !legalName.matcher(suggestedName).matches())
			throw new IllegalTCPNameException(String.format("TCP name %s is illegal", suggestedName));
		ToolPosition pose = PoseConverter.convert(offset);
		throwIfInvalid(pose);
		com.ur.polyscope.tcp.TCP tcp = tcpService.createTCP(suggestedName, pose);

		return createTCPWrapper(tcp);
	}

	private TCP createTCPWrapper(com.ur.polyscope.tcp.TCP tcp) {
		TCP tcpWrapper;
		// Whether the service returned a delayed TCP decides the wrapper type; a plain TCP is
		// wrapped around its registered reference straight away.
		if (tcp instanceof FinalizableTCP) {
			// Once the delayed TCP is finalized, point the wrapper at its registered reference
			AbstractTCPCallback callback = new AbstractTCPCallback() {

				@Override
				public void onFinalize(com.ur.polyscope.tcp.TCP tcp) {
					// The wrapper field belongs to AbstractTCPCallback; the reference is looked up
					// only at finalize time because a delayed TCP has no registered reference
					// before then.
					wrapper.setTCPRef(tcpService.getTCPRef(tcp));
				}
			};
			tcpWrapper = tcpFactory.createTCPWrapperForDelayedTCP((FinalizableTCP)tcp, callback);
		} else {
			tcpWrapper = tcpFactory.createTCPWrapper(tcpService.getTCPRef(tcp));
		}
		return tcpWrapper;
	}

	private ContributorInfo buildInfo(String idKey) {
		// The class manager is passed this class so that it can return the class that called into
		// the model, which then serves as the contributor.
		Class callingClass = classManager.getCallingClass(this.getClass());
		return buildInfo(idKey,callingClass);
	}



	private ContributorInfo buildInfo(String idKey, Class contributor) {
		Bundle bundle = FrameworkUtil.getBundle(contributor);
		// The owner name stays empty when the contributor class is not loaded from a bundle;
		// otherwise it has the form "name - vendor".
		String ownerName = "";

		if (bundle != null) {
			String name = bundle.getHeaders().get(Constants.BUNDLE_NAME);
			String vendor = bundle.getHeaders().get(Constants.BUNDLE_VENDOR);
			ownerName = name + " - " + vendor;
		}

		return new TCPContributorInfoImpl(getSymbolicName(contributor),idKey, ownerName);
	}

	protected String getSymbolicName(Class callingClass) {
		Bundle bundle = FrameworkUtil.getBundle(callingClass);
		// Outside a bundle the simple class name is used, so the contributor info is still built
		// when no OSGi bundle is found.
		return bundle != null ? bundle.getSymbolicName():callingClass.getSimpleName();
	}

	@Override
	public TCP getTCP(String idKey) {
		ContributorInfo info = buildInfo(idKey);
		return doGetTCP(idKey,info);
	}



	@Override
	public TCP getTCP(String idKey, Class contributor) {
		ContributorInfo info = buildInfo(idKey,contributor);
		return doGetTCP(idKey, info);
	}

	private TCP doGetTCP(@StringNotNullOrEmpty String idKey, ContributorInfo info) {
		// Unlike add, update and remove, a null key here returns null instead of going on to the
		// lookup.
		if (idKey == null) return null;

		TCPRef ref = tcpService.getTCPByContributionInfo(info);

		if (ref != null) return tcpFactory.createTCPWrapper(ref);

		com.ur.polyscope.tcp.TCP tcp = tcpService.getDelayedTCPByContributionInfo(info);
		if (tcp instanceof FinalizableTCP) {
			// Keep the existing finalize callback running before updating the new wrapper
			final TCPCallback chaining = ((FinalizableTCP)tcp).getFinalizeCallback();
			AbstractTCPCallback callback = new AbstractTCPCallback() {

				@Override
				public void onFinalize(com.ur.polyscope.tcp.TCP tcp) {
					chaining.onFinalize(tcp);
					wrapper.setTCPRef(tcpService.getTCPRef(tcp));
				}
			};
			return tcpFactory.createTCPWrapperForDelayedTCP((FinalizableTCP)tcp, callback);
		}

		// When neither store has the key, the lookup returns null rather than throwing.
		return null;
	}


	@Override
	public void updateTCP(String idKey, Pose newOffset) {
		ContributorInfo info = buildInfo(idKey);
		doUpdateTCP(idKey, newOffset, info);
	}

	@Override
	public void updateTCP(String idKey, Pose newOffset, Class contributor) {
		ContributorInfo info = buildInfo(idKey,contributor);
		doUpdateTCP(idKey,newOffset,info);

	}

	private void doUpdateTCP(@StringNotNullOrEmpty String idKey, @NotNull Pose newOffset, ContributorInfo info) {
		ToolPosition pose = PoseConverter.convert(newOffset);
		TCPRef ref = tcpService.getTCPByContributionInfo(info);

		// A reference that no longer resolves in the underway installation is treated like a
		// missing one, so the lookup falls back to the delayed store.
		if (ref == null || ref.dereferenceInUnderwayInstallation() == null){

			com.ur.polyscope.tcp.TCP tcp = tcpService.getDelayedTCPByContributionInfo(info);
			if (tcp != null) {
				throwIfInvalid(pose);
				tcp.setOffset(pose);
			} else {
				// When the key is not found, this throws before the pose range is ever checked.
				throwNotFound(idKey);
			}

		} else {

			throwIfInvalid(pose);

			// When the service does not allow updates, the call returns without changing anything
			// and without throwing.
			if (tcpService.isTCPRemoveAndUpdateAllowed()) {
				ref.dereferenceInUnderwayInstallation().setOffset(pose);

				// An event is published only when the service also implements the publisher
				// interface; it lets the default TCP pick up the new offset.
				if(tcpService instanceof TcpControllerEventPublisher)
					((TcpControllerEventPublisher)tcpService).fireUpdateIfDefaultTCP(ref.dereferenceInUnderwayInstallation());

			}
		}
	}

	private void throwIfInvalid(ToolPosition pose) {
		if (!tcpService.isValid(pose)) {
			// The range itself is decided by the service's isValid; only the message gives the
			// half-metre bound.
			throw new IllegalArgumentException("Pose offset should be in [-0.5 m, 0.5 m] range");
		}
	}

	private void throwNotFound(String idKey) {
		throw new TCPNotFoundException(String.format("No TCP found using %s as key", idKey));
	}

	@Override
	public void removeTCP(String idKey) {
		ContributorInfo info = buildInfo(idKey);
		doRemoveTCP(idKey, info);

	}

	@Override
	public void removeTCP(String idKey, Class contributor) {
		ContributorInfo info = buildInfo(idKey,contributor);
		doRemoveTCP(idKey, info);
	}

	private void doRemoveTCP(@StringNotNullOrEmpty String idKey, ContributorInfo info) {
		TCPRef ref = tcpService.getTCPByContributionInfo(info);

		if(ref == null || ref.dereferenceInUnderwayInstallation() == null) {
			com.ur.polyscope.tcp.TCP tcp = tcpService.getDelayedTCPByContributionInfo(info);
			if (tcp != null) {
				tcpService.removeDelayedTCP(tcp);
			} else {
				throwNotFound(idKey);
			}
		} else {


			// As in update, a registered TCP is deregistered only when the service allows it;
			// otherwise the call does nothing, although a delayed TCP is always removed.
			if (tcpService.isTCPRemoveAndUpdateAllowed()) {
				tcpService.deregisterTCP(ref.dereferenceInUnderwayInstallation());
			}
		}

	}
}
