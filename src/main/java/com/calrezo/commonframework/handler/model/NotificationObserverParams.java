/*
 * Base for observer requests, holding the auxiliary parameters and bridge context that the
 * registering and posting subclasses share.
 */
package com.calrezo.commonframework.handler.model;

/**
 * Description: 观察者信息参数
 */
public class NotificationObserverParams {
    private AuxiliaryParams auxiliaryParams;
    /**
     * Stays null until setBridgeHandlerParam is called, because neither subclass constructor
     * assigns it.
     */
    private BridgeHandlerParam bridgeHandlerParam;

    public AuxiliaryParams getAuxiliaryParams() {
        return auxiliaryParams;
    }

    public void setAuxiliaryParams(AuxiliaryParams auxiliaryParams) {
        this.auxiliaryParams = auxiliaryParams;
    }

    public BridgeHandlerParam getBridgeHandlerParam() {
        return bridgeHandlerParam;
    }

    public void setBridgeHandlerParam(BridgeHandlerParam bridgeHandlerParam) {
        this.bridgeHandlerParam = bridgeHandlerParam;
    }
}
